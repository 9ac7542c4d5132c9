package stubserver;

/** Endpoints of the app's infrastructure: crash reports and dump uploads. */
final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer server) {
    }
}

package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities a test opens, set up as Android shows them, and destroyed by closeAll after the test,
 * so that none keeps listening (EventBus, Facebook trackers) into the next test of the process;
 * and the starts of activities the app asks for.
 */
public final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Waits for the app to start an activity of the class and returns the intent it used: the
     * latest such start (the recorded starts of activities are all taken).
     */
    public static Intent started(Class<? extends Activity> screen) {
        return started(screen.getName());
    }

    /** As started(Class), for the class so named or, where an intent names no class, its action. */
    public static Intent started(String what) {
        return started(what, () -> { });
    }

    /** As started(String), doing the work meanwhile before each look. */
    static Intent started(String what, Runnable meanwhile) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        Await.until(what + "'s start", () -> {
            meanwhile.run();
            // Robolectric hands the latest start first
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                String name = i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
                if (found[0] == null && what.equals(name)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        opened.clear();
    }
}

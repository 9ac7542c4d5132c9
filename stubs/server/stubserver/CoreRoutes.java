package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Endpoints of the app's infrastructure: crash reports, dump uploads and the file host. */
final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer server) {
        // the file host (pictures, videos, packages): serves the files the server keeps under "cdn/"
        server.route("s1.images.example", "", r -> {
            byte[] data = server.store.files.get("cdn" + r.path);
            return data == null ? Response.status(404, "not found") : Response.bytes(data, "application/octet-stream");
        });
        // the crash reporter's GET with the dump's key fields in the query
        server.route("crash-report.example", "/Api/index", r -> {
            server.store.add("crash_report", r.params);
            return Response.text("ok");
        });
        // dump archives, one path per kind of dump (crash, minidump, anr, appanr); "0" means stored
        for (String kind : new String[] {"crash", "minidump", "anr", "appanr"}) {
            server.route("crash-report.example", "/dump/" + kind, r -> {
                byte[] zip = r.files.get("filename");
                if (zip == null) {
                    return Response.text("1");
                }
                String name = r.fileNames.get("filename");
                server.store.files.put("dump/" + kind + "/" + name, zip);
                Map<String, String> record = new LinkedHashMap<>();
                record.put("kind", kind);
                record.put("name", name);
                record.put("size", String.valueOf(zip.length));
                server.store.add("dump_upload", record);
                return Response.text("0");
            });
        }
    }
}

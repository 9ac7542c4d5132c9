package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The KInfoc report collector: one row of a table per POST, body
 * {@code table=<name>&<common data>&<the row's fields>}. The common data (product, channel,
 * version, device) comes first, in the order the reporting library writes it. Each row is kept as
 * a record of kind "kinfoc.<table>": the row's fields under their names, the common data under
 * "common.<name>" (the library URL-encodes the common data; the app writes its rows as they are,
 * so a row is kept as sent). A body without a table or the common data gets HTTP 400.
 */
final class ReportRoutes {
    static final List<String> COMMON = Arrays.asList("pid", "ch", "ver", "cmid", "brand", "model", "osver",
            "mcc", "mnc", "lang");

    private ReportRoutes() {
    }

    static void register(StubServer server) {
        server.route("report.example", "/kinfoc/report", r -> {
            String[] pairs = r.bodyText().split("&");
            if (pairs.length < 1 + COMMON.size() || !pairs[0].startsWith("table=") || pairs[0].length() == 6) {
                return Response.status(400, "table and common data needed");
            }
            String table = URLDecoder.decode(pairs[0].substring(6), StandardCharsets.UTF_8);
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < pairs.length; i++) {
                int eq = pairs[i].indexOf('=');
                String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
                String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
                if (i <= COMMON.size()) {
                    if (!key.equals(COMMON.get(i - 1))) {
                        return Response.status(400, "common data expected: " + COMMON.get(i - 1));
                    }
                    key = "common." + key;
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                }
                if (!key.isEmpty()) {
                    record.put(key, value);
                }
            }
            server.store.add("kinfoc." + table, record);
            return Response.text("ok");
        });
    }
}

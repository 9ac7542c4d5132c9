package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The behaviour-report collector and its neighbours:
 * <ul>
 * <li>collect: one POST per batch, {@code p=<package>&d=<the common fields and data=[items]>},
 * the fields of d joined with '&' and left as they are (so a value may hold '&'). Each item is
 * kept as a record of kind "collect": the common fields, the item's own fields and "batch" (one id
 * per POST). A body without p or without a data array gets HTTP 400.</li>
 * <li>the report upack: a signed request (stoken when logged in) answered with
 * {@code data.upack}, one per user, or per device for nobody logged in, made on first ask.</li>
 * <li>user/dau: a signed "active today" from the user (or nobody), kept as a "dau" record.</li>
 * <li>the login token report: a JSON body whose values are URL-encoded, kept as "ms_token".</li>
 * </ul>
 */
final class CollectRoutes {
    static final List<String> COMMON = Arrays.asList("pid", "ch", "pf", "lan", "net", "aid", "idfa", "brand",
            "model", "osv", "appv", "mcc", "mnc", "nmcc", "nmnc", "v", "upack", "openid", "data");

    private CollectRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("collect.example", "/collect/collect", r -> {
            String d = r.param("d");
            if (r.param("p") == null || d == null) {
                return Response.status(400, "p and d needed");
            }
            Map<String, String> common = fields(d);
            JsonArray items;
            try {
                items = JsonParser.parseString(common.remove("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Response.status(400, "data array needed");
            }
            String batch = store.newId();
            for (JsonElement item : items) {
                Map<String, String> record = new LinkedHashMap<>(common);
                for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                    record.put(e.getKey(), e.getValue().getAsString());
                }
                record.put("batch", batch);
                store.add("collect", record);
            }
            return DetailRoutes.code(0);
        });
        server.route("report.example", "/ready/getUpack", r -> {
            if (!Sign.valid(r)) {
                return DetailRoutes.code(LoginRoutes.BAD_SIGNATURE);
            }
            String stoken = r.param("stoken");
            synchronized (store) {
                Store.User user = store.userOf(stoken);
                if (stoken != null && !stoken.isEmpty() && user == null) {
                    return DetailRoutes.code(LoginRoutes.SESSION_INVALID);
                }
                String owner = user != null ? "user " + user.openid : "device " + r.param("deviceid");
                String upack = null;
                for (Map<String, String> record : store.records("upack")) {
                    if (owner.equals(record.get("owner"))) {
                        upack = record.get("upack");
                    }
                }
                if (upack == null) {
                    upack = "up" + store.newId();
                    Map<String, String> record = new LinkedHashMap<>();
                    record.put("owner", owner);
                    record.put("upack", upack);
                    store.add("upack", record);
                }
                Map<String, String> data = new LinkedHashMap<>();
                data.put("upack", upack);
                return DetailRoutes.ok(data);
            }
        });
        server.route("api.example", "/user/dau", r -> {
            if (!Sign.valid(r)) {
                return DetailRoutes.code(LoginRoutes.BAD_SIGNATURE);
            }
            String stoken = r.param("stoken");
            synchronized (store) {
                Store.User user = store.userOf(stoken);
                if (stoken != null && !stoken.isEmpty() && user == null) {
                    return DetailRoutes.code(LoginRoutes.SESSION_INVALID);
                }
                Map<String, String> record = new LinkedHashMap<>();
                record.put("openid", user == null ? "" : user.openid);
                record.put("deviceid", r.param("deviceid"));
                record.put("country", r.param("country"));
                store.add("dau", record);
            }
            return DetailRoutes.code(0);
        });
        server.route("ms.example", "/c", r -> {
            JsonObject body;
            try {
                body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                return Response.status(400, "JSON needed");
            }
            Map<String, String> record = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                record.put(e.getKey(), URLDecoder.decode(e.getValue().getAsString(), StandardCharsets.UTF_8));
            }
            store.add("ms_token", record);
            return DetailRoutes.code(0);
        });
    }

    /** The fields of d: a piece that does not start a known field goes on the value before it. */
    private static Map<String, String> fields(String d) {
        Map<String, String> out = new LinkedHashMap<>();
        String last = null;
        for (String piece : d.split("&", -1)) {
            int eq = piece.indexOf('=');
            String key = eq < 0 ? null : piece.substring(0, eq);
            if (key != null && COMMON.contains(key) && !out.containsKey(key)) {
                out.put(key, piece.substring(eq + 1));
                last = key;
            } else if (last != null) {
                out.put(last, out.get(last) + "&" + piece);
            }
        }
        return out;
    }
}

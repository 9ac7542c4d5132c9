package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud config: the version server tells the app the config's version ({@code rc} 1 and
 * {@code data.business_config}, or {@code rc} 0 while there is no config), and the config server
 * hands out the config of a package with the request's fields echoed, each section's settings as
 * a JSON text in {@code key_value}. Both answer from {@link Store#cloudVersion} and
 * {@link Store#cloud}; a config request without its package gets HTTP 400.
 */
final class CloudRoutes {
    private static final Gson GSON = new Gson();

    private CloudRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("updates.example", "/shine_android/getversions.php", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (store) {
                if (store.cloudVersion.isEmpty()) {
                    out.put("rc", 0);
                } else {
                    out.put("rc", 1);
                    Map<String, String> data = new LinkedHashMap<>();
                    data.put("business_config", store.cloudVersion);
                    out.put("data", data);
                }
            }
            return DetailRoutes.json(out);
        });
        server.route("api.cloudconfig.example", "/api/GetCloudMsgAdv", r -> {
            String pkg = r.param("pkg");
            if (pkg == null || pkg.isEmpty()) {
                return Response.status(400, "pkg needed");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("error", "");
            for (String echo : new String[] {"pkg", "lan", "apkversion", "mcc", "version", "aid"}) {
                out.put(echo, r.param(echo));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (store) {
                for (Store.CloudItem item : store.cloud) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("id", items.size() + 1);
                    entry.put("func_type", item.funcType);
                    entry.put("section", item.section);
                    entry.put("key_value", GSON.toJson(item.values));
                    entry.put("priority", "0");
                    items.add(entry);
                }
            }
            out.put("count", items.size());
            out.put("data", items);
            return DetailRoutes.json(out);
        });
    }
}

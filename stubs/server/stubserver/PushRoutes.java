package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the push service: the GCM registration report (the device's registration id, the
 * id it replaces, and the device's details; records kind "push_reg"), the task-backs of pushes a
 * device received (action 1) or opened (action 2) (records "push_taskback"), the binding of a
 * registration id to the user logged in (action 1) or out (action 2) (records "push_device"), and
 * the profile of a chat push's sender. Form POSTs; answers {"code": 0}, HTTP 400 for a report
 * missing what it must carry, and for the profile -1001 a bad signature, -1 no such user.
 */
final class PushRoutes {
    private PushRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route("push.example", "/rpc/gcm/report", r -> {
            if (empty(r.param("appid")) || empty(r.param("regid")) && empty(r.param("oregid"))) {
                return Response.status(400, "appid and regid or oregid needed");
            }
            store.add("push_reg", r.params);
            return DetailRoutes.code(0);
        });
        server.route("push.example", "/rpc/taskback/gcm", r -> {
            if (empty(r.param("regid")) || empty(r.param("pushid")) || empty(r.param("action"))) {
                return Response.status(400, "regid, pushid and action needed");
            }
            store.add("push_taskback", r.params);
            return DetailRoutes.code(0);
        });
        server.route("device.example", "/rpc/user/device", r -> {
            String action = r.param("action");
            if (empty(r.param("regid")) || !"1".equals(action) && !"2".equals(action)
                    || "1".equals(action) && empty(r.param("openid"))) {
                return Response.status(400, "regid, action and, at login, openid needed");
            }
            store.add("push_device", r.params);
            return DetailRoutes.code(0);
        });
        DetailRoutes.route(server, "api.example", "/user/userinfo", false, (r, viewer) -> {
            Store.User user = store.users.get(r.param("openid"));
            if (user == null) {
                return DetailRoutes.code(-1);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openid", user.openid);
            data.put("nickname", user.nickname);
            data.put("icon", user.icon);
            data.put("gender", user.gender);
            data.put("desc", user.desc);
            return DetailRoutes.ok(data);
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}

package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of one's settings: the profile edit (api.example /user/modify, signed multipart with
 * the avatar as the part "file"), the "let others share my videos" switch (api.example /share/set
 * and /share/get: sharePermission "0" lets others share), the interest tags one adds (op 1) or
 * removes (op 2) (server.example /tag/updateUserTag) and feedback (feedback.example /report,
 * multipart, unsigned; records kind "feedback"). Answers {"code": 0, ...}; -1004 a field missing,
 * -10004 a nickname another user has, and the codes of DetailRoutes.check.
 */
final class SettingRoutes {
    private SettingRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        user(server, "api.example", "/user/modify", (r, me) -> {
            String nickname = DetailRoutes.nonNull(r.param("nickname")).trim();
            if (nickname.isEmpty()) {
                return DetailRoutes.code(LoginRoutes.MISSING);
            }
            if (LoginRoutes.nicknameTaken(store, nickname, me)) {
                return DetailRoutes.code(LoginRoutes.NICKNAME_TAKEN);
            }
            byte[] avatar = r.files.get("file");
            if (avatar != null && avatar.length > 0) {
                String path = "icon/" + me.openid + "_" + store.newId() + ".jpg";
                store.files.put("cdn/" + path, avatar);
                me.icon = "http://s1.images.example/" + path;
                me.extra.put("bigIcon", me.icon);
            }
            me.nickname = nickname;
            me.birthday = seconds(DetailRoutes.nonNull(r.param("birthday")), me.birthday);
            // "city,country" as the address picker gives it, or a country alone ("Other")
            String address = DetailRoutes.nonNull(r.param("address"));
            int comma = address.lastIndexOf(',');
            me.city = comma < 0 ? "" : address.substring(0, comma);
            me.country = address.substring(comma + 1);
            me.desc = DetailRoutes.nonNull(r.param("desc"));
            String gender = r.param("gender");
            if ("1".equals(gender) || "2".equals(gender)) {
                me.gender = gender;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 0);
            out.put("data", LoginRoutes.profile(me));
            return DetailRoutes.json(out);
        });
        user(server, "api.example", "/share/set", (r, me) -> {
            String status = r.param("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                return DetailRoutes.code(LoginRoutes.MISSING);
            }
            me.extra.put("shareAvailable", status);
            return share(me);
        });
        user(server, "api.example", "/share/get", (r, me) -> share(me));
        user(server, "server.example", "/tag/updateUserTag", (r, me) -> {
            String tag = DetailRoutes.nonNull(r.param("tag"));
            String op = r.param("op");
            if (tag.isEmpty() || !"1".equals(op) && !"2".equals(op)) {
                return DetailRoutes.code(LoginRoutes.MISSING);
            }
            if ("2".equals(op)) {
                me.tags.remove(tag);
            } else if (!me.tags.contains(tag)) {
                me.tags.add(tag);
            }
            return DetailRoutes.code(0);
        });
        server.route("feedback.example", "/report", r -> {
            Map<String, String> record = new LinkedHashMap<>(r.params);
            if (DetailRoutes.nonNull(record.get("content")).isEmpty()) {
                return Response.json("{\"code\":\"1\",\"msg\":\"no content\"}");
            }
            byte[] image = r.files.get("file");
            if (image != null) {
                String path = "feedback/" + store.newId() + ".jpg";
                store.files.put(path, image);
                record.put("image", path);
            }
            store.add("feedback", record);
            return Response.json("{\"code\":\"0\",\"msg\":\"ok\"}");
        });
    }

    private static Response share(Store.User me) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sharePermission", me.extra.getOrDefault("shareAvailable", "0"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", "0");
        out.put("data", data);
        return DetailRoutes.json(out);
    }

    /** A birthday the app sends as "year-month-day" or already as seconds, kept as seconds. */
    private static String seconds(String date, String otherwise) {
        return LoginRoutes.seconds(date, date.matches("\\d+") ? date : otherwise);
    }

    /** A signed request of the logged-in user. */
    private static void user(StubServer server, String host, String path, ChatRoutes.UserHandler handler) {
        DetailRoutes.route(server, host, path, true, handler);
    }
}

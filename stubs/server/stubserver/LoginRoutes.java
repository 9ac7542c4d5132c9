package stubserver;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

/**
 * Accounts: the login server the CM login SDK calls (login.example /cmlogin/NAME, form POSTs
 * answered {"ret": code, "data": {sid, sso_token, captcha, extra}}, ret 1 for success and the
 * SDK's error codes otherwise) and the app's own account endpoints on api.example (/user/exists,
 * /user/register, /user/getcode, /user/verifycode, /user/center, /user/checkNickname and the
 * sign-up tags), signed form or multipart POSTs answered {"code": ...}.
 *
 * An account is a Store.User: email or phone (country code and number, digits only) with a
 * password, or a Facebook id (extra "fb_id"). A login opens a session: a new token in
 * store.tokens (the sso_token the app's server takes as "stoken"), named "sid_" + token for the
 * login server's own calls. An account made by the login server has no profile on the app's server
 * until /user/register (extra "signup" = "pending"); users added by tests have one.
 * Codes the server sends are kept as records for tests to read: "sms_code" {mobile, code, via},
 * "mail" {email, kind (activate, reset), code}, "captcha" {account, code}.
 * After three wrong passwords in a row an account asks for a captcha (its picture at
 * http://login.example/cmlogin/captcha?id=N); the next logins must carry its code.
 */
final class LoginRoutes {
    // login server codes
    static final int OK = 1;
    static final int PARAM_ERROR = 12001;
    static final int INVALID_APPID = 12002;
    static final int INVALID_TOKEN = 12003;
    static final int WRONG_PASSWORD = 12004;
    static final int EMAIL_USED = 12005;
    static final int USER_EXISTS = 12006;
    static final int PASSWORD_FORMAT = 12007;
    static final int CAPTCHA_ERROR = 12008;
    static final int SMS_CODE_ERROR = 12009;
    static final int ACTIVE_CODE_ERROR = 12010;
    static final int ALREADY_ACTIVE = 12012;
    static final int FB_TOKEN_ERROR = 12016;
    static final int USERNAME_ERROR = 12017;
    static final int NOT_REGISTERED = 12018;
    // app server codes
    static final int NEW_USER = 0;
    static final int SESSION_INVALID = -7;
    static final int BAD_SIGNATURE = -1001;
    static final int MISSING = -1004;
    static final int EXISTS = -10001;
    static final int NICKNAME_TAKEN = -10004;
    static final int WRONG_CODE = -10005;

    private static final int CAPTCHA_AFTER_FAILURES = 3;

    private LoginRoutes() {
    }

    interface Call {
        Object answer(Request r) throws Exception;
    }

    static void register(StubServer server) {
        Store store = server.store;
        // ---- the login server ----
        login(server, "login", "login", r -> {
            String account = r.param("account");
            Store.User user = findAccount(store, account);
            if (user == null) {
                return NOT_REGISTERED;
            }
            String required = user.extra.get("captcha");
            if (required != null) {
                if (!required.equals(r.param("captcha"))) {
                    return withCaptcha(store, user, CAPTCHA_ERROR);
                }
                user.extra.remove("captcha");
            }
            if (!user.password.equals(r.param("password"))) {
                int failures = (int) DetailRoutes.parse(user.extra.getOrDefault("failures", "0")) + 1;
                user.extra.put("failures", String.valueOf(failures));
                return failures >= CAPTCHA_AFTER_FAILURES ? withCaptcha(store, user, WRONG_PASSWORD) : WRONG_PASSWORD;
            }
            user.extra.remove("failures");
            return session(store, user);
        });
        login(server, "register", "register", r -> {
            String account = r.param("account");
            boolean email = account != null && account.contains("@");
            if (account == null || !(email ? account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : account.matches("\\d{5,20}"))) {
                return USERNAME_ERROR;
            }
            if (findAccount(store, account) != null) {
                return email ? EMAIL_USED : USER_EXISTS;
            }
            if (!validPassword(r.param("password"))) {
                return PASSWORD_FORMAT;
            }
            Store.User user = newAccount(store);
            if (email) {
                user.email = account;
                user.extra.put("activated", "0");
            } else {
                user.phone = account;
            }
            user.password = r.param("password");
            return session(store, user);
        });
        login(server, "fblogin", "facebook", r -> {
            // the stand-in's Facebook tokens are "FB<user id>.<random>"
            String token = r.param("fb_token");
            int dot = token == null ? -1 : token.indexOf('.');
            if (token == null || !token.startsWith("FB") || dot < 3) {
                return FB_TOKEN_ERROR;
            }
            String fbId = token.substring(2, dot);
            Store.User user = null;
            for (Store.User u : store.users.values()) {
                if (fbId.equals(u.extra.get("fb_id"))) {
                    user = u;
                }
            }
            if (user == null) {
                user = newAccount(store);
                user.extra.put("fb_id", fbId);
            }
            return session(store, user);
        });
        login(server, "sendsms", "login", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("\\d{5,20}")) {
                return PARAM_ERROR;
            }
            // type 4: a code to log in with
            if ("4".equals(r.param("sms_type")) && findAccount(store, mobile) == null) {
                return NOT_REGISTERED;
            }
            issueSmsCode(store, mobile, "sendsms");
            return new LinkedHashMap<String, Object>();
        });
        login(server, "smslogin", "login", r -> {
            Store.User user = findAccount(store, r.param("account"));
            if (user == null) {
                return NOT_REGISTERED;
            }
            String code = latest(store, "sms_code", "mobile", user.phone, "via", "sendsms", "code");
            if (code == null || !code.equals(r.param("sms_code"))) {
                return SMS_CODE_ERROR;
            }
            return session(store, user);
        });
        login(server, "sendmail", "login", r -> {
            String email = r.param("email");
            if ("3".equals(r.param("mail_type"))) {
                // the mail with the link that resets the password
                Store.User user = findAccount(store, email);
                if (user == null || user.email.isEmpty()) {
                    return NOT_REGISTERED;
                }
                mail(store, user.email, "reset");
                return new LinkedHashMap<String, Object>();
            }
            // the code that activates the logged-in account's email
            Store.User user = sessionUser(store, r.param("sid"));
            if (user == null) {
                return INVALID_TOKEN;
            }
            if (email == null || !email.equalsIgnoreCase(user.email)) {
                return USERNAME_ERROR;
            }
            if ("1".equals(user.extra.get("activated"))) {
                return ALREADY_ACTIVE;
            }
            mail(store, user.email, "activate");
            return new LinkedHashMap<String, Object>();
        });
        login(server, "activeemail", "login", r -> {
            Store.User user = sessionUser(store, r.param("sid"));
            if (user == null) {
                return INVALID_TOKEN;
            }
            if ("1".equals(user.extra.get("activated"))) {
                return ALREADY_ACTIVE;
            }
            String code = latest(store, "mail", "email", user.email, "kind", "activate", "code");
            if (code == null || !code.equals(r.param("code")) || !user.email.equalsIgnoreCase(r.param("email"))) {
                return ACTIVE_CODE_ERROR;
            }
            user.extra.put("activated", "1");
            return new LinkedHashMap<String, Object>();
        });
        login(server, "setpassword", "login", r -> {
            Store.User user = sessionUser(store, r.param("sid"));
            if (user == null) {
                return INVALID_TOKEN;
            }
            if (findAccount(store, r.param("account")) != user) {
                return USERNAME_ERROR;
            }
            if (!validPassword(r.param("password"))) {
                return PASSWORD_FORMAT;
            }
            user.password = r.param("password");
            user.extra.remove("failures");
            user.extra.remove("captcha");
            return new LinkedHashMap<String, Object>();
        });
        login(server, "refreshtoken", "register", r -> {
            String token = tokenOfSid(r.param("sid"));
            Store.User user = store.userOf(token);
            return user == null ? INVALID_TOKEN : answer(store, user, token);
        });
        login(server, "logout", "login", r -> {
            String token = tokenOfSid(r.param("sid"));
            if (store.userOf(token) == null) {
                return INVALID_TOKEN;
            }
            store.tokens.remove(token);
            return new LinkedHashMap<String, Object>();
        });
        server.route("login.example", "/cmlogin/captcha", r -> {
            String code = latest(store, "captcha", "id", r.param("id"), null, null, "code");
            return code == null ? Response.status(404, "no such captcha") : Response.bytes(picture(code), "image/png");
        });

        // ---- the app's account endpoints ----
        // 0: a new user (the profile is still to be made); -10001 with the user's profile
        server.route("api.example", "/user/exists", r -> app(store, r, true, user -> {
            if ("pending".equals(user.extra.get("signup"))) {
                return Map.of("code", NEW_USER, "data", Map.of());
            }
            return Map.of("code", EXISTS, "data", profile(user));
        }));
        // the profile of the new user, with the avatar picture as the part "file"
        server.route("api.example", "/user/register", r -> app(store, r, true, user -> {
            if (!"pending".equals(user.extra.get("signup"))) {
                return Map.of("code", EXISTS, "data", profile(user));
            }
            String nickname = r.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return Map.of("code", MISSING);
            }
            if (nicknameTaken(store, nickname, user)) {
                return Map.of("code", NICKNAME_TAKEN);
            }
            byte[] avatar = r.files.get("file");
            if (avatar != null && avatar.length > 0) {
                store.files.put("cdn/icon/" + user.openid + ".jpg", avatar);
                user.icon = "http://s1.images.example/icon/" + user.openid + ".jpg";
            }
            user.nickname = nickname;
            user.gender = value(r.param("gender"), user.gender);
            user.birthday = seconds(value(r.param("birthday"), ""), user.birthday);
            user.city = value(r.param("address"), user.city);
            if (user.email.isEmpty()) {
                user.email = value(r.param("email"), "");
            }
            user.extra.remove("signup");
            return Map.of("code", 0, "data", profile(user));
        }));
        // a code by SMS to the number (target, Base64 of country code and number) of a sign-up
        server.route("api.example", "/user/getcode", r -> app(store, r, false, user -> {
            String mobile = phoneOf(r.param("target"));
            if (mobile == null) {
                return Map.of("code", MISSING);
            }
            issueSmsCode(store, mobile, "getcode");
            return Map.of("code", 0);
        }));
        server.route("api.example", "/user/verifycode", r -> app(store, r, false, user -> {
            String mobile = phoneOf(r.param("target"));
            String code = mobile == null ? null : latest(store, "sms_code", "mobile", mobile, "via", "getcode", "code");
            return Map.of("code", code != null && code.equals(r.param("code")) ? 0 : WRONG_CODE);
        }));
        // the logged-in user's own page: profile, cover, tags and counts
        server.route("api.example", "/user/center", r -> app(store, r, true, user -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", UserRoutes.info(user));
            Store.Video cover = store.videos.get(user.cover);
            if (cover != null) {
                Map<String, Object> coverInfo = new LinkedHashMap<>();
                coverInfo.put("pic_url", cover.webpUrl);
                coverInfo.put("static_pic_url", cover.picUrl);
                data.put("cover", coverInfo);
            }
            List<Map<String, String>> tags = new java.util.ArrayList<>();
            for (String tag : user.tags) {
                tags.add(Map.of("name", tag, "category", "", "pubtime", ""));
            }
            data.put("tags", tags);
            int liked = 0;
            for (Store.Video v : store.videos.values()) {
                liked += v.likes.contains(user.openid) ? 1 : 0;
            }
            int unread = 0;
            long lastMts = 0;
            for (Store.Message m : store.messages) {
                if (m.to.equals(user.openid)) {
                    unread += m.read ? 0 : 1;
                    lastMts = Math.max(lastMts, m.mts);
                }
            }
            // likes on the user's videos; liked: the videos the user liked
            data.put("likes_count", String.valueOf(UserRoutes.likesOf(store, user.openid)));
            data.put("visits_count", user.extra.getOrDefault("visits", "0"));
            data.put("following_count", String.valueOf(UserRoutes.following(store, user.openid).size()));
            data.put("follower_count", String.valueOf(UserRoutes.followers(store, user.openid).size()));
            data.put("pic_count", String.valueOf(UserRoutes.videosOf(store, user.openid).size()));
            data.put("liked_count", String.valueOf(liked));
            data.put("msg_unread_count", String.valueOf(unread));
            data.put("last_mts", String.valueOf(lastMts));
            return Map.of("code", 0, "upack", "", "data", data);
        }));
        // -10004 when another user has the nickname
        server.route("api.example", "/user/checkNickname", r -> app(store, r, false, user -> {
            String nickname = r.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return Map.of("code", MISSING);
            }
            return Map.of("code", nicknameTaken(store, nickname, user) ? NICKNAME_TAKEN : 0);
        }));
        // the tags a new user may pick: those the users and videos carry
        server.route("api.example", "/tag/getRegisterTags", r -> app(store, r, false, user -> {
            java.util.Set<String> names = new java.util.LinkedHashSet<>();
            for (Store.User u : store.users.values()) {
                names.addAll(u.tags);
            }
            for (Store.Video v : store.videos.values()) {
                names.addAll(v.tags);
            }
            List<Map<String, String>> data = new java.util.ArrayList<>();
            for (String name : names) {
                data.add(Map.of("name", name));
            }
            return Map.of("code", 0, "data", data);
        }));
        // the user's tags, a JSON array of names
        server.route("api.example", "/tag/uploadRegisterTags", r -> app(store, r, true, user -> {
            String[] tags;
            try {
                tags = new com.google.gson.Gson().fromJson(r.param("tags"), String[].class);
            } catch (RuntimeException e) {
                tags = null;
            }
            if (tags == null) {
                return Map.of("code", MISSING);
            }
            user.tags.clear();
            for (String tag : tags) {
                if (tag != null && !tag.isEmpty() && !user.tags.contains(tag)) {
                    user.tags.add(tag);
                }
            }
            return Map.of("code", 0);
        }));
    }

    // ---- the login server's calls ----

    /**
     * A login server call: appid set and the key the app's signing pair of that kind gives
     * (md5 of "appid:kind:rnd"). The call answers a ret code, or the data of a success.
     */
    private static void login(StubServer server, String name, String kind, Call call) {
        server.route("login.example", "/cmlogin/" + name, r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            String appid = r.param("appid");
            String rnd = r.param("rnd");
            Object result;
            if (appid == null || appid.isEmpty()) {
                result = INVALID_APPID;
            } else if (rnd == null || !Sign.md5(appid + ":" + kind + ":" + rnd).equals(r.param("key"))) {
                result = PARAM_ERROR;
            } else {
                synchronized (server.store) {
                    result = call.answer(r);
                }
            }
            if (result instanceof Integer) {
                out.put("ret", result);
                out.put("data", Map.of("captcha", ""));
            } else if (result instanceof Object[]) {
                // an error with a captcha to answer
                Object[] error = (Object[]) result;
                out.put("ret", error[0]);
                out.put("data", Map.of("captcha", error[1]));
            } else {
                out.put("ret", OK);
                out.put("data", result);
            }
            return DetailRoutes.json(out);
        });
    }

    private static Store.User findAccount(Store store, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Store.User u : store.users.values()) {
            if (account.equalsIgnoreCase(u.email) || account.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static Store.User newAccount(Store store) {
        Store.User user = new Store.User();
        user.openid = store.newId();
        user.extra.put("signup", "pending");
        store.users.put(user.openid, user);
        return user;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20 && !password.matches(".*\\s.*");
    }

    /** A new session of the user: the data of a login answer. */
    private static Map<String, Object> session(Store store, Store.User user) {
        String token = "t" + user.openid + "_" + store.newId();
        store.tokens.put(token, user.openid);
        return answer(store, user, token);
    }

    private static Map<String, Object> answer(Store store, Store.User user, String token) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("email", user.email);
        extra.put("mobile", user.phone);
        extra.put("activated", user.extra.getOrDefault("activated", user.email.isEmpty() ? "0" : "1"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sid", "sid_" + token);
        data.put("sso_token", token);
        data.put("captcha", "");
        data.put("extra", extra);
        return data;
    }

    private static String tokenOfSid(String sid) {
        return sid != null && sid.startsWith("sid_") ? sid.substring(4) : null;
    }

    private static Store.User sessionUser(Store store, String sid) {
        return store.userOf(tokenOfSid(sid));
    }

    /** The error, with a new captcha the account must answer next. */
    private static Object[] withCaptcha(Store store, Store.User user, int error) {
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
        String id = store.newId();
        user.extra.put("captcha", code);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("account", user.email.isEmpty() ? user.phone : user.email);
        record.put("code", code);
        store.add("captcha", record);
        return new Object[] {error, "http://login.example/cmlogin/captcha?id=" + id};
    }

    /** The captcha's picture: the code in white on black, the 120x48 the login screen shows it at. */
    private static byte[] picture(String code) throws Exception {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(code, (120 - g.getFontMetrics().stringWidth(code)) / 2, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void issueSmsCode(Store store, String mobile, String via) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("mobile", mobile);
        record.put("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        record.put("via", via);
        store.add("sms_code", record);
    }

    private static void mail(Store store, String email, String kind) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("email", email);
        record.put("kind", kind);
        record.put("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        store.add("mail", record);
    }

    /** A field of the latest record of a kind whose fields match (a null key matches any). */
    private static String latest(Store store, String kind, String key1, String value1, String key2, String value2,
            String field) {
        List<Map<String, String>> records = store.records(kind);
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, String> r = records.get(i);
            if ((key1 == null || String.valueOf(value1).equals(r.get(key1)))
                    && (key2 == null || String.valueOf(value2).equals(r.get(key2)))) {
                return r.get(field);
            }
        }
        return null;
    }

    // ---- the app's server ----

    interface UserCall {
        Map<String, ?> answer(Store.User user) throws Exception;
    }

    /**
     * An app server call: a valid signature and, when needUser, the stoken of a session (the user
     * is null otherwise when there is none).
     */
    private static Response app(Store store, Request r, boolean needUser, UserCall call) throws Exception {
        if (!Sign.valid(r)) {
            return DetailRoutes.code(BAD_SIGNATURE);
        }
        synchronized (store) {
            Store.User user = store.userOf(r.param("stoken"));
            if (needUser && user == null) {
                return DetailRoutes.code(SESSION_INVALID);
            }
            return DetailRoutes.json(call.answer(user));
        }
    }

    /** The profile the app keeps of the logged-in user (ShineLoginUserInfo.Data). */
    static Map<String, Object> profile(Store.User user) {
        Map<String, Object> data = UserRoutes.info(user);
        data.put("email", user.email);
        data.put("activated", user.extra.getOrDefault("activated", user.email.isEmpty() ? "0" : "1"));
        data.put("user_tags", user.tags);
        return data;
    }

    static boolean nicknameTaken(Store store, String nickname, Store.User self) {
        for (Store.User u : store.users.values()) {
            if (u != self && nickname.trim().equalsIgnoreCase(u.nickname)) {
                return true;
            }
        }
        return false;
    }

    /** The phone number (country code and number) a Base64 target names, or null. */
    private static String phoneOf(String target) {
        if (target == null) {
            return null;
        }
        try {
            String mobile = new String(Base64.getMimeDecoder().decode(target), StandardCharsets.UTF_8).trim();
            return mobile.matches("\\d{5,20}") ? mobile : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A birthday the app sends as "year-month-day", kept as seconds (as profiles carry it). */
    static String seconds(String date, String otherwise) {
        String[] ymd = date.trim().split("-");
        try {
            LocalDate day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            return String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String value(String given, String otherwise) {
        return given == null || given.isEmpty() || "null".equals(given) ? otherwise : given;
    }
}

package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the video detail page: a video's detail with its latest comments, earlier comments,
 * posting and deleting comments, like and unlike, deleting one's own video, and reports (of a video
 * or, with an empty resid, of a user). Every request is a signed form POST carrying the user's
 * stoken; answers are {"code": 0, ...}, or a non-zero code: -6 the video is gone, -60001/-60002/
 * -60003 a block stands between the commenter and the owner, -7 no valid session, -1003 not
 * allowed, -1001 a bad signature.
 */
final class DetailRoutes {
    static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    private DetailRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        route(server, "api.example", "/pic/detail", false, (r, viewer) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info(store, video, viewer));
            List<Store.Comment> all = video.comments;
            data.put("comment", comments(store, all.subList(Math.max(0, all.size() - PAGE), all.size())));
            return ok(data);
        });
        route(server, "api.example", "/comment/get", false, (r, viewer) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            // the comments before the cursor (the oldest one the app holds), oldest first
            int end = video.comments.size();
            long lastSt = parse(r.param("lastst"));
            for (int i = 0; i < video.comments.size(); i++) {
                Store.Comment c = video.comments.get(i);
                if (c.cid.equals(r.param("lastcid")) || c.st > lastSt) {
                    end = i;
                    break;
                }
            }
            return ok(comments(store, video.comments.subList(Math.max(0, end - PAGE), end)));
        });
        route(server, "api.example", "/comment/pub", true, (r, user) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            int blocked = blockCode(store, user.openid, video.openid);
            if (blocked != 0) {
                return code(blocked);
            }
            Store.Comment c = new Store.Comment();
            c.cid = store.newId();
            c.resid = video.resid;
            c.openid = user.openid;
            c.content = r.param("content");
            c.toOpenid = nonNull(r.param("feed_openid"));
            c.toCid = nonNull(r.param("feed_cid"));
            c.st = Store.now();
            video.comments.add(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cid", c.cid);
            return ok(data);
        });
        route(server, "api.example", "/comment/del", true, (r, user) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            for (Store.Comment c : video.comments) {
                if (c.cid.equals(r.param("cid"))) {
                    // the comment's author or the video's owner
                    if (!user.openid.equals(c.openid) && !user.openid.equals(video.openid)) {
                        return code(-1003);
                    }
                    video.comments.remove(c);
                    return code(0);
                }
            }
            return code(-1003);
        });
        route(server, "api.example", "/like/like", true, (r, user) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            if ("2".equals(r.param("action"))) {
                video.likes.remove(user.openid);
                video.likeTimes.remove(user.openid);
            } else {
                int blocked = blockCode(store, user.openid, video.openid);
                if (blocked != 0) {
                    return code(blocked);
                }
                if (video.likes.add(user.openid)) {
                    video.likeTimes.put(user.openid, Store.now());
                }
            }
            return code(0);
        });
        route(server, "api.example", "/pic/del", true, (r, user) -> {
            Store.Video video = store.videos.get(r.param("resid"));
            if (video == null) {
                return code(-6);
            }
            if (!video.openid.equals(user.openid)) {
                return code(-1003);
            }
            store.videos.remove(video.resid);
            if (video.resid.equals(user.cover)) {
                user.cover = "";
            }
            return code(0);
        });
        route(server, "server.example", "/report/report", true, (r, user) -> {
            Map<String, String> record = new LinkedHashMap<>();
            record.put("by", user.openid);
            for (String key : new String[] {"resid", "reporter", "cheaterid", "cheater", "reason"}) {
                record.put(key, nonNull(r.param(key)));
            }
            store.add("report", record);
            return code(0);
        });
    }

    /**
     * Adds a signed endpoint: the request passes check, then the handler answers under the store's
     * lock as the user of the stoken (null when there is none and needUser is false).
     */
    static void route(StubServer server, String host, String path, boolean needUser, ChatRoutes.UserHandler handler) {
        Store store = server.store;
        server.route(host, path, r -> {
            Map<String, Object> bad = check(store, r, needUser);
            if (bad != null) {
                return json(bad);
            }
            synchronized (store) {
                return handler.handle(r, store.userOf(r.param("stoken")));
            }
        });
    }

    /**
     * The error answer for a request with a bad signature, or, when a session is needed, without
     * a valid stoken; null when the request may go on.
     */
    static Map<String, Object> check(Store store, Request r, boolean needUser) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (!Sign.valid(r)) {
            out.put("code", -1001);
            out.put("msg", "bad signature");
            return out;
        }
        if (needUser && store.userOf(r.param("stoken")) == null) {
            out.put("code", LoginRoutes.SESSION_INVALID);
            out.put("msg", "not logged in");
            return out;
        }
        return null;
    }

    /** How two users follow each other, as the app's relation codes say it, seen by viewer. */
    static String relation(Store store, String viewer, String other) {
        boolean follows = store.follows.contains(viewer + ">" + other);
        boolean followed = store.follows.contains(other + ">" + viewer);
        if (follows && followed) {
            return "50008";
        }
        if (follows) {
            return "50001";
        }
        return followed ? "50003" : "50009";
    }

    /** The block error between a sender and a receiver, or 0 when none blocks the other. */
    static int blockCode(Store store, String sender, String receiver) {
        boolean byOther = store.blocks.contains(receiver + ">" + sender);
        boolean bySender = store.blocks.contains(sender + ">" + receiver);
        if (byOther && bySender) {
            return -60003;
        }
        if (byOther) {
            return -60001;
        }
        return bySender ? -60002 : 0;
    }

    private static Map<String, Object> info(Store store, Store.Video video, Store.User viewer) {
        Store.User owner = store.users.get(video.openid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("resid", video.resid);
        info.put("openid", video.openid);
        info.put("pic_url", video.mp4Url);
        info.put("webp_animation", video.webpUrl);
        info.put("static_pic_url", video.picUrl);
        info.put("shareAvailable", video.extra.getOrDefault("shareAvailable", "0"));
        info.put("pic_w", String.valueOf(video.width));
        info.put("pic_h", String.valueOf(video.height));
        info.put("gcnt", String.valueOf(video.likes.size()));
        info.put("ccnt", String.valueOf(video.comments.size()));
        info.put("status", viewer != null && video.likes.contains(viewer.openid) ? "1" : "0");
        info.put("show_status", video.extra.getOrDefault("show_status", "Normal"));
        info.put("icon", owner == null ? "" : owner.icon);
        info.put("us", owner == null ? "" : owner.nickname);
        info.put("gender", owner == null ? "0" : owner.gender);
        info.put("desc", video.desc);
        info.put("st", String.valueOf(video.st));
        info.put("lat", video.lat.isEmpty() ? "0" : video.lat);
        info.put("log", video.log.isEmpty() ? "0" : video.log);
        info.put("city", video.city);
        info.put("relation", viewer == null ? "50009" : relation(store, viewer.openid, video.openid));
        return info;
    }

    private static List<Map<String, Object>> comments(Store store, List<Store.Comment> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : list) {
            Store.User author = store.users.get(c.openid);
            Store.User to = store.users.get(c.toOpenid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cid", c.cid);
            m.put("st", String.valueOf(c.st));
            m.put("us", author == null ? "" : author.nickname);
            m.put("openid", c.openid);
            m.put("cn", c.content);
            m.put("icon", author == null ? "" : author.icon);
            m.put("feed_openid", c.toOpenid);
            m.put("feed_us", to == null ? "" : to.nickname);
            m.put("gender", author == null ? "0" : author.gender);
            out.add(m);
        }
        return out;
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    static Response ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", data);
        return json(out);
    }

    static Response code(int code) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        return json(out);
    }

    static Response json(Object body) {
        return Response.json(GSON.toJson(body));
    }
}

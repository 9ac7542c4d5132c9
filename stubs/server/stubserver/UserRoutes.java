package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints about users, shared by one's own pages and other users' pages: follow and unfollow
 * (api.example /friend/favor, /friend/follow), a user's profile as a visitor sees it
 * (server.example /user/visiter), a user's videos (server.example /user/otherData) and interest
 * tags (server.example /tag/getUserTagsByOpenId). Signed form POSTs; the codes of
 * DetailRoutes.check, -1003 for a user that does not exist or oneself.
 */
final class UserRoutes {
    /** Videos per page of a video list. */
    static final int PAGE = 10;

    private UserRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // follow (action 1, the default) or unfollow (action 2); answers the relation afterwards
        DetailRoutes.route(server, "api.example", "/friend/favor", true,
                (r, me) -> follow(store, me, r.param("openid"), !"2".equals(r.param("action"))));
        // follow with a greeting (msg), from the detail page
        DetailRoutes.route(server, "api.example", "/friend/follow", true,
                (r, me) -> follow(store, me, r.param("openid"), true));
        // a user's page as the viewer (maybe nobody) sees it; a visit by another user is counted
        DetailRoutes.route(server, "server.example", "/user/visiter", false, (r, viewer) -> {
            Store.User user = store.users.get(r.param("openid"));
            if (user == null) {
                return DetailRoutes.code(-1003);
            }
            if (viewer != null && !viewer.openid.equals(user.openid)) {
                user.extra.put("visits", String.valueOf(DetailRoutes.parse(user.extra.getOrDefault("visits", "0")) + 1));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openid", user.openid);
            data.put("relation", viewer == null ? "50009" : DetailRoutes.relation(store, viewer.openid, user.openid));
            data.put("shareAvailable", user.extra.getOrDefault("shareAvailable", "0"));
            data.put("pic_count", String.valueOf(videosOf(store, user.openid).size()));
            data.put("likes_count", String.valueOf(likesOf(store, user.openid)));
            data.put("follower_count", String.valueOf(followers(store, user.openid).size()));
            data.put("info", info(user));
            Store.Video cover = store.videos.get(user.cover);
            if (cover != null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("resid", cover.resid);
                c.put("pic_url", cover.webpUrl);
                c.put("static_pic_url", cover.picUrl);
                c.put("detail_pic_url", cover.mp4Url);
                c.put("desc", cover.desc);
                c.put("ccnt", String.valueOf(cover.comments.size()));
                c.put("gcnt", String.valueOf(cover.likes.size()));
                c.put("st", String.valueOf(cover.st));
                data.put("cover", c);
            }
            return DetailRoutes.ok(data);
        });
        DetailRoutes.route(server, "server.example", "/user/otherData", false, (r, viewer) -> {
            if (!store.users.containsKey(r.param("openid"))) {
                return DetailRoutes.code(-1003);
            }
            return videoPage(store, videosOf(store, r.param("openid")), r);
        });
        DetailRoutes.route(server, "server.example", "/tag/getUserTagsByOpenId", false, (r, viewer) -> {
            Store.User user = store.users.get(r.param("openid"));
            if (user == null) {
                return DetailRoutes.code(-1003);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String tag : user.tags) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("name", tag);
                t.put("category", "");
                t.put("pubtime", "0");
                list.add(t);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return DetailRoutes.ok(data);
        });
    }

    private static Response follow(Store store, Store.User me, String openid, boolean follow) {
        Store.User other = store.users.get(openid);
        if (other == null || other.openid.equals(me.openid)) {
            return DetailRoutes.code(-1003);
        }
        String key = me.openid + ">" + other.openid;
        if (follow) {
            if (store.follows.add(key)) {
                store.followTimes.put(key, Store.now());
            }
        } else {
            store.follows.remove(key);
            store.followTimes.remove(key);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("relation", DetailRoutes.relation(store, me.openid, other.openid));
        return DetailRoutes.ok(data);
    }

    /** A user's profile fields as the app's beans name them. */
    static Map<String, Object> info(Store.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("openid", user.openid);
        info.put("nickname", user.nickname);
        info.put("icon", user.icon);
        info.put("bigIcon", user.extra.getOrDefault("bigIcon", user.icon));
        info.put("gender", user.gender);
        info.put("birthday", user.birthday);
        info.put("address", user.city.isEmpty() ? user.country : user.city + "," + user.country);
        info.put("desc", user.desc);
        return info;
    }

    /** A user's videos, newest first. */
    static List<Store.Video> videosOf(Store store, String openid) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : store.videos.values()) {
            if (v.openid.equals(openid)) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparingLong((Store.Video v) -> v.st).reversed());
        return out;
    }

    /** The likes all of a user's videos received. */
    static int likesOf(Store store, String openid) {
        int n = 0;
        for (Store.Video v : store.videos.values()) {
            if (v.openid.equals(openid)) {
                n += v.likes.size();
            }
        }
        return n;
    }

    /** The users who follow a user, newest follow first. */
    static List<String> followers(Store store, String openid) {
        List<String> out = new ArrayList<>();
        for (String pair : store.follows) {
            String[] ab = pair.split(">");
            if (ab[1].equals(openid)) {
                out.add(0, ab[0]);
            }
        }
        out.sort(Comparator.comparingLong((String a) -> -store.followTimes.getOrDefault(a + ">" + openid, 0L)));
        return out;
    }

    /** The users a user follows, newest follow first. */
    static List<String> following(Store store, String openid) {
        List<String> out = new ArrayList<>();
        for (String pair : store.follows) {
            String[] ab = pair.split(">");
            if (ab[0].equals(openid)) {
                out.add(0, ab[1]);
            }
        }
        out.sort(Comparator.comparingLong((String b) -> -store.followTimes.getOrDefault(openid + ">" + b, 0L)));
        return out;
    }

    /**
     * One page of videos (newest first) as {"data":{"pic":[...]}}: with maxst those newer than it,
     * with minst those older than it, else the newest.
     */
    static Response videoPage(Store store, List<Store.Video> newestFirst, Request r) {
        long maxst = DetailRoutes.parse(r.param("maxst"));
        long minst = DetailRoutes.parse(r.param("minst"));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Store.Video v : newestFirst) {
            if (pics.size() < PAGE && inPage(v.st, maxst, minst)) {
                pics.add(pic(v));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pic", pics);
        return DetailRoutes.ok(data);
    }

    /** Whether a time falls in the page a maxst/minst pair asks for (0 or absent: no bound). */
    static boolean inPage(long st, long maxst, long minst) {
        if (maxst > 0 && maxst != Long.MAX_VALUE) {
            return st > maxst;
        }
        return minst <= 0 || minst == Long.MAX_VALUE || st < minst;
    }

    /** A video as the lists of videos show it. */
    static Map<String, Object> pic(Store.Video v) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("resid", v.resid);
        p.put("openid", v.openid);
        p.put("pic_url", v.webpUrl);
        p.put("static_pic_url", v.picUrl);
        p.put("detail_pic_url", v.mp4Url);
        p.put("st", String.valueOf(v.st));
        p.put("show_status", v.extra.getOrDefault("show_status", "Normal"));
        p.put("desc", v.desc);
        p.put("ccnt", String.valueOf(v.comments.size()));
        p.put("gcnt", String.valueOf(v.likes.size()));
        return p;
    }
}

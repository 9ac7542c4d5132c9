package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of one's own pages (api.example): one's videos (/user/selfData) and liked videos
 * (/like/getlist), who one follows and who follows one (/friend/followinglist, /followerlist), the
 * profile cover (/user/setCover), and the notifications of likes, new followers and comments
 * (/feed/get, marked read by /feed/read; /feed/getunread counts those not read yet). Signed form
 * POSTs with the user's stoken; the codes of DetailRoutes.check, -6 for a video that is gone,
 * -1003 for another user's video.
 */
final class PersonalRoutes {
    /** Users per page of a follow list. */
    static final int FOLLOW_PAGE = 20;
    /** Notifications per page. */
    static final int FEED_PAGE = 20;

    private PersonalRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        route(server, "/user/selfData", (r, me) -> UserRoutes.videoPage(store, UserRoutes.videosOf(store, me.openid), r));
        // the videos one liked, the latest like first; st is the time of the like
        route(server, "/like/getlist", (r, me) -> {
            long maxst = DetailRoutes.parse(r.param("maxst"));
            long minst = DetailRoutes.parse(r.param("minst"));
            List<Map<String, Object>> liked = new ArrayList<>();
            for (Store.Video v : store.videos.values()) {
                if (v.likes.contains(me.openid)) {
                    long st = v.likeTimes.getOrDefault(me.openid, v.st);
                    if (UserRoutes.inPage(st, maxst, minst)) {
                        liked.add(likedVideo(store, v, st));
                    }
                }
            }
            liked.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("st")), Long.parseLong((String) a.get("st"))));
            return DetailRoutes.ok(liked.subList(0, Math.min(UserRoutes.PAGE, liked.size())));
        });
        route(server, "/friend/followinglist", (r, me) -> followPage(store, me, UserRoutes.following(store, me.openid), r));
        route(server, "/friend/followerlist", (r, me) -> followPage(store, me, UserRoutes.followers(store, me.openid), r));
        // pic_url names one of one's videos (any of its urls, or its resid)
        route(server, "/user/setCover", (r, me) -> {
            String url = DetailRoutes.nonNull(r.param("pic_url"));
            for (Store.Video v : store.videos.values()) {
                if (url.equals(v.resid) || url.equals(v.webpUrl) || url.equals(v.mp4Url) || url.equals(v.picUrl)) {
                    if (!v.openid.equals(me.openid)) {
                        return DetailRoutes.code(-1003);
                    }
                    me.cover = v.resid;
                    return DetailRoutes.code(0);
                }
            }
            return DetailRoutes.code(-6);
        });
        // one page of notifications of an action (like, favor, comment), newest first
        route(server, "/feed/get", (r, me) -> {
            long maxst = DetailRoutes.parse(r.param("maxst"));
            long minst = DetailRoutes.parse(r.param("minst"));
            List<Map<String, Object>> all = feed(store, me, DetailRoutes.nonNull(r.param("action")));
            List<Map<String, Object>> page = new ArrayList<>();
            boolean more = false;
            for (Map<String, Object> n : all) {
                if (UserRoutes.inPage(Long.parseLong((String) n.get("st")), maxst, minst)) {
                    if (page.size() < FEED_PAGE) {
                        page.add(n);
                    } else {
                        more = true;
                    }
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 0);
            out.put("ismore", more ? "1" : "0");
            out.put("data", page);
            return DetailRoutes.json(out);
        });
        // the notifications newer than the user's last read mark of their action: the badge count
        route(server, "/feed/getunread", (r, me) -> {
            int total = 0;
            for (String action : new String[] {"like", "favor", "comment"}) {
                long read = DetailRoutes.parse(me.extra.getOrDefault("read_" + action, "0"));
                for (Map<String, Object> n : feed(store, me, action)) {
                    if (Long.parseLong((String) n.get("st")) > read) {
                        total++;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", String.valueOf(total));
            data.put("is_read", total > 0 ? "0" : "1");
            return DetailRoutes.ok(data);
        });
        route(server, "/feed/read", (r, me) -> {
            String action = DetailRoutes.nonNull(r.param("action"));
            me.extra.put("read_" + action, String.valueOf(Store.now()));
            Map<String, String> record = new LinkedHashMap<>();
            record.put("by", me.openid);
            record.put("action", action);
            store.add("feed_read", record);
            return DetailRoutes.code(0);
        });
    }

    private static void route(StubServer server, String path, ChatRoutes.UserHandler handler) {
        DetailRoutes.route(server, "api.example", path, true, handler);
    }

    private static Map<String, Object> likedVideo(Store store, Store.Video v, long st) {
        Store.User owner = store.users.get(v.openid);
        Map<String, Object> m = UserRoutes.pic(v);
        m.remove("desc");
        m.put("vdesc", v.desc);
        m.put("st", String.valueOf(st));
        m.put("pic_w", String.valueOf(v.width));
        m.put("pic_h", String.valueOf(v.height));
        m.put("us", owner == null ? "" : owner.nickname);
        m.put("icon", owner == null ? "" : owner.icon);
        m.put("gender", owner == null ? "0" : owner.gender);
        m.put("country", v.country);
        m.put("lat", v.lat);
        m.put("log", v.log);
        return m;
    }

    /** Page n (from 1) of a follow list, each user with the relation one has to them. */
    private static Response followPage(Store store, Store.User me, List<String> openids, Request r) {
        int page = (int) Math.max(1, Math.min(DetailRoutes.parse(r.param("page")), 100000));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * FOLLOW_PAGE; i < Math.min(openids.size(), page * FOLLOW_PAGE); i++) {
            Store.User u = store.users.get(openids.get(i));
            if (u != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("openid", u.openid);
                m.put("icon", u.icon);
                m.put("us", u.nickname);
                m.put("gender", u.gender);
                m.put("relation", DetailRoutes.relation(store, me.openid, u.openid));
                data.add(m);
            }
        }
        return DetailRoutes.ok(data);
    }

    /** The notifications of an action for a user, newest first. */
    private static List<Map<String, Object>> feed(Store store, Store.User me, String action) {
        List<Map<String, Object>> out = new ArrayList<>();
        if ("favor".equals(action)) {
            for (String follower : UserRoutes.followers(store, me.openid)) {
                Map<String, Object> n = notice(store, me, "1007", follower,
                        store.followTimes.getOrDefault(follower + ">" + me.openid, 0L));
                if (n != null) {
                    out.add(n);
                }
            }
        }
        for (Store.Video v : store.videos.values()) {
            if ("like".equals(action) && v.openid.equals(me.openid)) {
                for (String liker : v.likes) {
                    Map<String, Object> n = liker.equals(me.openid) ? null
                            : notice(store, me, "1003", liker, v.likeTimes.getOrDefault(liker, v.st));
                    if (n != null) {
                        putVideo(n, v);
                        n.put("desc", v.desc);
                        out.add(n);
                    }
                }
            }
            if ("comment".equals(action)) {
                for (Store.Comment c : v.comments) {
                    // a reply to one's comment (1002), or a comment on one's video (1001)
                    String act = me.openid.equals(c.toOpenid) ? "1002" : v.openid.equals(me.openid) ? "1001" : null;
                    Map<String, Object> n = act == null || c.openid.equals(me.openid) ? null
                            : notice(store, me, act, c.openid, c.st);
                    if (n != null) {
                        putVideo(n, v);
                        n.put("cid", c.cid);
                        n.put("cn", c.content);
                        out.add(n);
                    }
                }
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("st")), Long.parseLong((String) a.get("st"))));
        return out;
    }

    private static Map<String, Object> notice(Store store, Store.User me, String act, String openid, long st) {
        Store.User u = store.users.get(openid);
        if (u == null) {
            return null;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("act", act);
        n.put("openid", u.openid);
        n.put("icon", u.icon);
        n.put("us", u.nickname);
        n.put("gender", u.gender);
        n.put("birthday", u.birthday);
        n.put("address", UserRoutes.info(u).get("address"));
        n.put("desc", u.desc);
        n.put("relation", DetailRoutes.relation(store, me.openid, u.openid));
        n.put("st", String.valueOf(st));
        return n;
    }

    private static void putVideo(Map<String, Object> n, Store.Video v) {
        n.put("resid", v.resid);
        n.put("pic_url", v.webpUrl);
        n.put("static_pic_url", v.picUrl);
    }
}

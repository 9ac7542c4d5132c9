package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the home feeds (api.example): the Shine wall (/home/shine: every video, newest
 * first, paged by page and the first page's newest time maxst, with a card per promoted tag on
 * the first page), the current tags (/tag/get), the top-user ranking's header (/rank/getRank), the
 * following timeline (/home/timeline: videos of the users one follows, newest first, those before
 * maxst when it is not 0), its signal (/home/favorSignal: the time of the newest video there) and
 * the users recommended to follow (/home/recommend: those who follow one first, then the most
 * liked, each with their latest pictures). Like and follow are DetailRoutes' /like/like and
 * UserRoutes' /friend/favor. Signed form POSTs; the codes of DetailRoutes.check.
 */
final class FeedRoutes {
    /** Cards per page of the Shine wall. */
    static final int SHINE_PAGE = 10;
    /** Videos per page of the following timeline. */
    static final int TIMELINE_PAGE = 10;
    /** Recommended users per answer, and pictures per recommended user. */
    static final int RECOMMEND = 10;
    static final int RECOMMEND_PICS = 3;

    private FeedRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        route(server, "/home/shine", false, (r, me) -> {
            long maxst = DetailRoutes.parse(r.param("maxst"));
            int page = (int) Math.max(1, Math.min(DetailRoutes.parse(r.param("page")), 100000));
            List<Map<String, Object>> cards = new ArrayList<>();
            if (page == 1) {
                for (Store.Tag tag : store.tags.values()) {
                    cards.add(tagCard(store, tag));
                }
            }
            List<Store.Video> all = new ArrayList<>();
            for (Store.Video v : newestFirst(store.videos.values())) {
                if (maxst <= 0 || maxst == Long.MAX_VALUE || v.st <= maxst) {
                    all.add(v);
                }
            }
            for (int i = (page - 1) * SHINE_PAGE; i < Math.min(all.size(), page * SHINE_PAGE); i++) {
                cards.add(card(store, all.get(i), me));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("data", cards);
            out.put("upack", "");
            return DetailRoutes.json(out);
        });
        // the promoted tags, newest first; the app offers the first one to the camera
        route(server, "/tag/get", false, (r, me) -> {
            List<Store.Tag> tags = new ArrayList<>(store.tags.values());
            tags.sort(Comparator.comparingLong((Store.Tag t) -> t.pubtime).reversed());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Tag t : tags) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", t.name);
                m.put("desc", t.desc);
                data.add(m);
            }
            return DetailRoutes.ok(data);
        });
        // the ranking of users by the likes their videos received: its id, title and first icons
        route(server, "/rank/getRank", false, (r, me) -> {
            List<String> icons = new ArrayList<>();
            for (Store.User u : topUsers(store)) {
                if (icons.size() < 3) {
                    icons.add(u.icon);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", RANK_ID);
            data.put("comment", "Most liked");
            data.put("icons", icons);
            return DetailRoutes.ok(data);
        });
        route(server, "/home/timeline", true, (r, me) -> {
            long maxst = DetailRoutes.parse(r.param("maxst"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Video v : timeline(store, me)) {
                boolean inPage = maxst <= 0 || maxst == Long.MAX_VALUE || v.st < maxst;
                if (inPage && items.size() < TIMELINE_PAGE) {
                    items.add(favorItem(store, v, me));
                }
            }
            return DetailRoutes.ok(items);
        });
        route(server, "/home/favorSignal", true, (r, me) -> {
            List<Store.Video> videos = timeline(store, me);
            List<Map<String, Object>> data = new ArrayList<>();
            Map<String, Object> signal = new LinkedHashMap<>();
            signal.put("st", videos.isEmpty() ? "0" : String.valueOf(videos.get(0).st));
            data.add(signal);
            return DetailRoutes.ok(data);
        });
        route(server, "/home/recommend", true, (r, me) -> {
            List<Store.User> users = new ArrayList<>();
            for (String follower : UserRoutes.followers(store, me.openid)) {
                Store.User u = store.users.get(follower);
                if (u != null && !store.follows.contains(me.openid + ">" + follower)) {
                    users.add(u);
                }
            }
            for (Store.User u : topUsers(store)) {
                if (!users.contains(u) && !u.openid.equals(me.openid)
                        && !store.follows.contains(me.openid + ">" + u.openid)) {
                    users.add(u);
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : users.subList(0, Math.min(RECOMMEND, users.size()))) {
                data.add(recommendItem(store, u, me));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("data", data);
            out.put("upack", "");
            return DetailRoutes.json(out);
        });
    }

    /** The id of the one ranking the server keeps. */
    static final String RANK_ID = "likes";

    /** Users with videos, most likes received first (ties: the one who joined first). */
    static List<Store.User> topUsers(Store store) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (!UserRoutes.videosOf(store, u.openid).isEmpty()) {
                out.add(u);
            }
        }
        out.sort(Comparator.comparingInt((Store.User u) -> -UserRoutes.likesOf(store, u.openid)));
        return out;
    }

    /** The videos of the users one follows, newest first. */
    static List<Store.Video> timeline(Store store, Store.User me) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : newestFirst(store.videos.values())) {
            if (store.follows.contains(me.openid + ">" + v.openid)) {
                out.add(v);
            }
        }
        return out;
    }

    private static List<Store.Video> newestFirst(Iterable<Store.Video> videos) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : videos) {
            out.add(v);
        }
        out.sort(Comparator.comparingLong((Store.Video v) -> v.st).reversed());
        return out;
    }

    /** A video as a Shine card (ShineCardBean), as the viewer (maybe nobody) sees it. */
    static Map<String, Object> card(Store store, Store.Video v, Store.User viewer) {
        Store.User owner = store.users.get(v.openid);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("resid", v.resid);
        c.put("openid", v.openid);
        c.put("us", owner == null ? "" : owner.nickname);
        c.put("icon", owner == null ? "" : owner.icon);
        c.put("gender", owner == null ? "0" : owner.gender);
        c.put("birthday", owner == null ? "" : owner.birthday);
        c.put("desc", v.desc);
        c.put("pic_url", v.webpUrl);
        c.put("static_pic_url", v.picUrl);
        c.put("detail_pic_url", v.mp4Url);
        c.put("gcnt", String.valueOf(v.likes.size()));
        c.put("liked", viewer != null && v.likes.contains(viewer.openid) ? "1" : "0");
        c.put("ccnt", String.valueOf(v.comments.size()));
        c.put("st", String.valueOf(v.st));
        c.put("pic_w", String.valueOf(v.width));
        c.put("pic_h", String.valueOf(v.height));
        c.put("lat", v.lat);
        c.put("log", v.log);
        c.put("city", v.city);
        c.put("relation", viewer == null ? "50009" : DetailRoutes.relation(store, viewer.openid, v.openid));
        c.put("cpack", "");
        c.put("specialtag", "0");
        return c;
    }

    /** A promoted tag as a special Shine card: its videos' count, covers and authors' icons. */
    private static Map<String, Object> tagCard(Store store, Store.Tag tag) {
        List<String> covers = new ArrayList<>();
        List<String> icons = new ArrayList<>();
        int count = 0;
        for (Store.Video v : newestFirst(store.videos.values())) {
            if (v.tags.contains(tag.name)) {
                count++;
                covers.add(v.picUrl);
                Store.User owner = store.users.get(v.openid);
                if (owner != null && !icons.contains(owner.icon)) {
                    icons.add(owner.icon);
                }
            }
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("tagid", tag.name);
        t.put("tagname", tag.name);
        t.put("pubtime", String.valueOf(tag.pubtime));
        t.put("tagdesc", tag.desc);
        t.put("tagcomment", tag.comment);
        t.put("tagcnt", String.valueOf(count));
        t.put("type", tag.type);
        t.put("url", tag.url);
        t.put("button", tag.button);
        t.put("cvbutton", tag.button);
        t.put("icon", icons);
        t.put("cover", covers);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("resid", "tag_" + tag.name);
        c.put("desc", tag.desc);
        c.put("pic_url", covers.isEmpty() ? "" : covers.get(0));
        c.put("static_pic_url", covers.isEmpty() ? "" : covers.get(0));
        c.put("st", String.valueOf(tag.pubtime));
        c.put("specialtag", "1");
        c.put("tag", t);
        return c;
    }

    /** A video of the following timeline (FavorItem). */
    private static Map<String, Object> favorItem(Store store, Store.Video v, Store.User viewer) {
        Store.User owner = store.users.get(v.openid);
        Map<String, Object> m = UserRoutes.pic(v);
        m.put("dynamic_pic_url", v.webpUrl);
        m.put("us", owner == null ? "" : owner.nickname);
        m.put("icon", owner == null ? "" : owner.icon);
        m.put("gender", owner == null ? "0" : owner.gender);
        m.put("liked", v.likes.contains(viewer.openid) ? "1" : "0");
        m.put("lat", v.lat);
        m.put("log", v.log);
        m.put("country", v.country);
        m.put("city", v.city);
        return m;
    }

    /** A recommended user (RecommendItem) with the latest pictures. */
    private static Map<String, Object> recommendItem(Store store, Store.User u, Store.User viewer) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Store.Video v : UserRoutes.videosOf(store, u.openid)) {
            if (pics.size() < RECOMMEND_PICS) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("resid", v.resid);
                p.put("static_pic_url", v.picUrl);
                pics.add(p);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openid", u.openid);
        m.put("us", u.nickname);
        m.put("icon", u.icon);
        m.put("gender", u.gender);
        m.put("lat", "");
        m.put("log", "");
        m.put("favored", "0");
        m.put("relation", DetailRoutes.relation(store, viewer.openid, u.openid));
        m.put("cpack", "");
        m.put("pic", pics);
        return m;
    }

    /** Checks the signature (and, when needed, the session), then answers as the caller (maybe null). */
    private static void route(StubServer server, String path, boolean needUser, ChatRoutes.UserHandler handler) {
        DetailRoutes.route(server, "api.example", path, needUser, handler);
    }
}

package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the Hot tab, the top users, search and the user filter. The hot boards
 * (api.example /board/hotNewUser: the users of one gender, 1 male or 2 female, each with their
 * latest video; /board/hotnewvideos: the videos) rank by the likes received, most first (ties:
 * the newer first), in pages of BOARD_PAGE up to the "total" the app asks for. /rank/getUsersByRankID
 * answers the users of FeedRoutes' ranking (its header is FeedRoutes' /rank/getRank), each with
 * their most liked video. app.example /pages/findUser finds the users whose nickname holds the
 * query (none for an empty one). /pages/select answers, as Shine cards, the latest located video
 * of each other user of the chosen gender (0 any), age (maxAge 55 means 55 and older) and
 * distance in km from the caller's lat/log. Signed form POSTs; the codes of DetailRoutes.check,
 * -1003 for an unknown ranking.
 */
final class RankRoutes {
    /** Cards per page of a hot board. */
    static final int BOARD_PAGE = 10;
    /** The filter's top age, which stands for that age and older. */
    static final int AGE_OPEN = 55;

    private RankRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        route(server, "api.example", "/board/hotNewUser", (r, me) -> {
            String gender = r.param("gender");
            List<Store.Video> latest = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                List<Store.Video> videos = UserRoutes.videosOf(store, u.openid);
                if (u.gender.equals(gender) && !videos.isEmpty()) {
                    latest.add(videos.get(0));
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Video v : page(mostLiked(latest), r)) {
                data.add(boardItem(store, v, me));
            }
            return DetailRoutes.ok(data);
        });
        route(server, "api.example", "/board/hotnewvideos", (r, me) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Video v : page(mostLiked(new ArrayList<>(store.videos.values())), r)) {
                Map<String, Object> item = boardItem(store, v, me);
                item.put("gcnt", String.valueOf(v.likes.size()));
                item.put("ccnt", String.valueOf(v.comments.size()));
                item.put("country", v.country);
                item.put("relation", me == null ? "50009" : DetailRoutes.relation(store, me.openid, v.openid));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return DetailRoutes.ok(data);
        });
        route(server, "api.example", "/rank/getUsersByRankID", (r, me) -> {
            if (!FeedRoutes.RANK_ID.equals(r.param("rank_id"))) {
                return DetailRoutes.code(-1003);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : FeedRoutes.topUsers(store)) {
                Store.Video best = mostLiked(UserRoutes.videosOf(store, u.openid)).get(0);
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("swebp", best.picUrl);
                cover.put("webp", best.webpUrl);
                cover.put("mp4", best.mp4Url);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("openid", u.openid);
                m.put("nickname", u.nickname);
                m.put("icon", u.icon);
                m.put("gender", u.gender);
                m.put("follower_count", String.valueOf(UserRoutes.followers(store, u.openid).size()));
                m.put("likes_count", String.valueOf(UserRoutes.likesOf(store, u.openid)));
                m.put("relation", me == null ? "50009" : DetailRoutes.relation(store, me.openid, u.openid));
                m.put("cover_resid", best.resid);
                m.put("cover", cover);
                data.add(m);
            }
            return DetailRoutes.ok(data);
        });
        route(server, "app.example", "/pages/findUser", (r, me) -> {
            String query = DetailRoutes.nonNull(r.param("nickname")).trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (!query.isEmpty() && u.nickname.toLowerCase(Locale.ROOT).contains(query)) {
                    List<Store.Video> videos = UserRoutes.videosOf(store, u.openid);
                    Map<String, Object> icon = new LinkedHashMap<>();
                    icon.put("small", u.icon);
                    icon.put("big", u.extra.getOrDefault("bigIcon", u.icon));
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("openid", u.openid);
                    m.put("nickname", u.nickname);
                    m.put("icon", icon);
                    m.put("birthday", u.birthday);
                    m.put("gender", u.gender);
                    m.put("passed_shine_count", String.valueOf(videos.size()));
                    m.put("address", UserRoutes.info(u).get("address"));
                    Store.Video located = located(videos);
                    m.put("latitude", located == null ? 0 : number(located.lat));
                    m.put("longitude", located == null ? 0 : number(located.log));
                    data.add(m);
                }
            }
            return DetailRoutes.ok(data);
        });
        route(server, "api.example", "/pages/select", (r, me) -> {
            String gender = DetailRoutes.nonNull(r.param("gender"));
            long minAge = DetailRoutes.parse(r.param("minAge"));
            long maxAge = DetailRoutes.parse(r.param("maxAge"));
            long minKm = DetailRoutes.parse(r.param("minDistance"));
            long maxKm = DetailRoutes.parse(r.param("maxDistance"));
            long maxst = DetailRoutes.parse(r.param("maxst"));
            double lat = number(r.param("lat"));
            double log = number(r.param("log"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                Store.Video v = located(UserRoutes.videosOf(store, u.openid));
                int age = age(u.birthday);
                boolean genderOk = "0".equals(gender) || u.gender.equals(gender);
                boolean ageOk = age >= minAge && (age <= maxAge || maxAge >= AGE_OPEN);
                if (v == null || (me != null && me.openid.equals(u.openid)) || !genderOk || !ageOk
                        || (maxst > 0 && maxst != Long.MAX_VALUE && v.st > maxst)) {
                    continue;
                }
                double km = km(lat, log, number(v.lat), number(v.log));
                if (km >= minKm && km <= maxKm) {
                    cards.add(FeedRoutes.card(store, v, me));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("data", cards);
            out.put("upack", "");
            return DetailRoutes.json(out);
        });
    }

    /** Most liked first; ties: the newer first. */
    private static List<Store.Video> mostLiked(List<Store.Video> videos) {
        List<Store.Video> out = new ArrayList<>(videos);
        out.sort(Comparator.comparingInt((Store.Video v) -> -v.likes.size())
                .thenComparingLong(v -> -v.st));
        return out;
    }

    /** The page "page" (from 1) asks for, within the first "total" the app shows. */
    private static List<Store.Video> page(List<Store.Video> ranked, Request r) {
        long page = Math.max(1, Math.min(DetailRoutes.parse(r.param("page")), 100000));
        long total = Math.min(DetailRoutes.parse(r.param("total")), ranked.size());
        int from = (int) Math.min((page - 1) * BOARD_PAGE, total);
        return ranked.subList(from, (int) Math.min(page * BOARD_PAGE, total));
    }

    /** A video with its author, as the hot boards list it. */
    private static Map<String, Object> boardItem(Store store, Store.Video v, Store.User viewer) {
        Store.User owner = store.users.get(v.openid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resid", v.resid);
        m.put("openid", v.openid);
        m.put("static_pic_url", v.picUrl);
        m.put("pic_url", v.webpUrl);
        m.put("liked_count", String.valueOf(v.likes.size()));
        m.put("liked", viewer != null && v.likes.contains(viewer.openid) ? "1" : "0");
        m.put("desc", v.desc);
        m.put("city", v.city);
        m.put("lat", v.lat);
        m.put("log", v.log);
        m.put("st", String.valueOf(v.st));
        m.put("us", owner == null ? "" : owner.nickname);
        m.put("icon", owner == null ? "" : owner.icon);
        m.put("gender", owner == null ? "0" : owner.gender);
        m.put("birthday", owner == null ? "" : owner.birthday);
        return m;
    }

    /** The newest video that has a place, or null. */
    private static Store.Video located(List<Store.Video> newestFirst) {
        for (Store.Video v : newestFirst) {
            if (!v.lat.isEmpty() && !v.log.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** Whole years of a "yyyy-MM-dd" birthday; -1 when there is none. */
    private static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double log1, double lat2, double log2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLog = Math.toRadians(log2 - log1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLog / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Checks the signature, then answers as the caller (maybe nobody). */
    private static void route(StubServer server, String host, String path, ChatRoutes.UserHandler handler) {
        DetailRoutes.route(server, host, path, false, handler);
    }
}

/*
 * Finds the videos with a tag equal to the requested one, ignoring case and a leading "#", and
 * sorts them newest first. It clamps page to 1 to 100000 and page size to 1 to 100, and builds
 * each item from UserRoutes.pic plus owner and viewer fields.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hashtag page's feed (api.example /tag/getPicsByTag, signed form POST): page (from 1) of the
 * videos that carry the tag (with or without its "#"), offset videos a page, newest first, with
 * the tag's total, as the viewer (maybe nobody) sees them. Answers {"code": "0", "total", "data"}
 * or the codes of DetailRoutes.check.
 */
final class TagRoutes {
    private TagRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        DetailRoutes.route(server, "api.example", "/tag/getPicsByTag", false, (r, viewer) -> {
            String tag = bare(DetailRoutes.nonNull(r.param("tag")));
            int page = (int) Math.max(1, Math.min(DetailRoutes.parse(r.param("page")), 100000));
            int size = (int) Math.max(1, Math.min(DetailRoutes.parse(r.param("offset")), 100));
            List<Store.Video> tagged = new ArrayList<>();
            for (Store.Video v : store.videos.values()) {
                for (String t : v.tags) {
                    if (!tag.isEmpty() && bare(t).equalsIgnoreCase(tag)) {
                        tagged.add(v);
                        break;
                    }
                }
            }
            tagged.sort(Comparator.comparingLong((Store.Video v) -> v.st).reversed());
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(tagged.size(), page * size); i++) {
                data.add(item(store, tagged.get(i), viewer));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("total", String.valueOf(tagged.size()));
            out.put("data", data);
            return DetailRoutes.json(out);
        });
    }

    private static String bare(String tag) {
        return tag.startsWith("#") ? tag.substring(1) : tag;
    }

    private static Map<String, Object> item(Store store, Store.Video v, Store.User viewer) {
        Store.User owner = store.users.get(v.openid);
        Map<String, Object> m = UserRoutes.pic(v);
        m.remove("show_status");
        m.put("liked", viewer != null && v.likes.contains(viewer.openid) ? "1" : "0");
        m.put("pic_w", String.valueOf(v.width));
        m.put("pic_h", String.valueOf(v.height));
        m.put("icon", owner == null ? "" : owner.icon);
        m.put("us", owner == null ? "" : owner.nickname);
        m.put("gender", owner == null ? "0" : owner.gender);
        m.put("location", v.city.isEmpty() ? v.country : v.city);
        m.put("relation", viewer == null ? "50009" : DetailRoutes.relation(store, viewer.openid, v.openid));
        m.put("specialtag", "0");
        return m;
    }
}

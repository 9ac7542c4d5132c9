package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat server (chat.example /im/*, and api.example /im/delsession): a mailbox per user over
 * Store.messages, so what one user sends is what the other user's app fetches. Every request is a
 * signed form POST with the user's stoken; answers are {"code": 0, ...} or a non-zero code: -60001
 * the receiver blocked the sender, -60002 the sender blocked the receiver, -60003 both, and the
 * codes of DetailRoutes.check.
 */
final class ChatRoutes {
    private static final Gson GSON = new Gson();

    private ChatRoutes() {
    }

    /** Answers a chat request of the logged-in user. */
    interface UserHandler {
        Response handle(Request r, Store.User me) throws Exception;
    }

    static void register(StubServer server) {
        Store store = server.store;
        route(server, "chat.example", "/im/send", (r, me) -> {
            Store.User peer = store.users.get(r.param("openid"));
            if (peer == null) {
                return DetailRoutes.code(-1003);
            }
            int blocked = DetailRoutes.blockCode(store, me.openid, peer.openid);
            if (blocked != 0) {
                return DetailRoutes.code(blocked);
            }
            Store.Message m = store.addMessage(me.openid, peer.openid, r.param("content"));
            m.msgType = DetailRoutes.nonNull(r.param("msg_type"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("relation", DetailRoutes.relation(store, me.openid, peer.openid));
            data.put("appversion", peer.extra.getOrDefault("appversion", ""));
            data.put("openid", peer.openid);
            data.put("msg_id", m.msgId);
            data.put("msg_send_mts", String.valueOf(m.mts));
            data.put("tags", tags(peer));
            data.put("pic_count", String.valueOf(UserRoutes.videosOf(store, peer.openid).size()));
            data.put("birthday", peer.birthday);
            data.put("icon", peer.icon);
            data.put("gender", peer.gender);
            data.put("nickname", peer.nickname);
            data.put("tag_type", "");
            return DetailRoutes.ok(data);
        });
        // the unread messages a peer sent
        route(server, "chat.example", "/im/get", (r, me) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", unread(store, r.param("openid"), me.openid));
            return DetailRoutes.ok(data);
        });
        route(server, "chat.example", "/im/mget", (r, me) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String peer : DetailRoutes.nonNull(r.param("openid")).split("\\|")) {
                if (!peer.isEmpty()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("openid", peer);
                    entry.put("list", unread(store, peer, me.openid));
                    data.add(entry);
                }
            }
            return DetailRoutes.ok(data);
        });
        route(server, "chat.example", "/im/ack", (r, me) -> {
            ack(store, r.param("openid"), me.openid, r.param("msg_send_mts"));
            return DetailRoutes.code(0);
        });
        route(server, "chat.example", "/im/mack", (r, me) -> {
            List<Map<String, String>> infos = GSON.fromJson(r.param("ack_infos"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            for (Map<String, String> info : infos) {
                ack(store, info.get("openid"), me.openid, info.get("msg_send_mts"));
            }
            return DetailRoutes.code(0);
        });
        // the sessions changed after maxst (ms); "match" lists the matched peers only
        route(server, "chat.example", "/im/listing", (r, me) -> {
            long maxst = parse(r.param("maxst"));
            Map<String, Store.Message> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (Store.Message m : store.messages) {
                if (m.deletedBy.contains(me.openid) || !(me.openid.equals(m.from) || me.openid.equals(m.to))) {
                    continue;
                }
                String peer = me.openid.equals(m.from) ? m.to : m.from;
                last.put(peer, m);
                if (me.openid.equals(m.to) && !m.read) {
                    unread.merge(peer, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Store.Message> e : last.entrySet()) {
                String relation = DetailRoutes.relation(store, me.openid, e.getKey());
                Store.Message m = e.getValue();
                Store.User peer = store.users.get(e.getKey());
                if (m.mts <= maxst || peer == null
                        || ("match".equals(r.param("relation")) && !"50008".equals(relation))) {
                    continue;
                }
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("openid", peer.openid);
                s.put("nickname", peer.nickname);
                s.put("icon", peer.icon);
                s.put("gender", peer.gender);
                s.put("unread_count", String.valueOf(unread.getOrDefault(peer.openid, 0)));
                s.put("last_content", m.content);
                s.put("msg_id", m.msgId);
                s.put("last_mts", String.valueOf(m.mts));
                s.put("msg_type", m.msgType);
                s.put("birthday", peer.birthday);
                s.put("relation", relation);
                s.put("pic_count", String.valueOf(UserRoutes.videosOf(store, peer.openid).size()));
                s.put("tags", tags(peer));
                s.put("tag_type", "");
                s.put("my_send", me.openid.equals(m.from) ? "1" : "0");
                s.put("address", peer.city);
                list.add(0, s);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return DetailRoutes.ok(data);
        });
        route(server, "chat.example", "/im/block", (r, me) -> {
            store.blocks.add(me.openid + ">" + r.param("openid"));
            return DetailRoutes.code(0);
        });
        route(server, "chat.example", "/im/unblock", (r, me) -> {
            store.blocks.remove(me.openid + ">" + r.param("openid"));
            return DetailRoutes.code(0);
        });
        // relation: 0 no block, 1 I block the peer, 2 the peer blocks me, 3 both
        route(server, "chat.example", "/im/status", (r, me) -> {
            String peer = r.param("openid");
            int block = (store.blocks.contains(me.openid + ">" + peer) ? 1 : 0)
                    + (store.blocks.contains(peer + ">" + me.openid) ? 2 : 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openid", peer);
            data.put("relation", String.valueOf(block));
            data.put("favor_relation", DetailRoutes.relation(store, me.openid, peer));
            return DetailRoutes.ok(data);
        });
        // deletes the session with del_openid for this user, up to latest_msg_mts
        route(server, "api.example", "/im/delsession", (r, me) -> {
            String peer = r.param("del_openid");
            long upTo = parse(r.param("latest_msg_mts"));
            int count = 0;
            for (Store.Message m : store.messages) {
                boolean between = me.openid.equals(m.from) && m.to.equals(peer)
                        || me.openid.equals(m.to) && m.from.equals(peer);
                if (between && m.mts <= upTo && m.deletedBy.add(me.openid)) {
                    count++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("delete_msg_count", count);
            return DetailRoutes.ok(data);
        });
    }

    /** Checks the signature and session, keeps the app version the user runs, then answers. */
    private static void route(StubServer server, String host, String path, UserHandler handler) {
        DetailRoutes.route(server, host, path, true, (r, me) -> {
            if (r.param("appversion") != null) {
                me.extra.put("appversion", r.param("appversion"));
            }
            return handler.handle(r, me);
        });
    }

    private static List<Map<String, Object>> unread(Store store, String from, String to) {
        Store.User sender = store.users.get(from);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.from.equals(from) && m.to.equals(to) && !m.read && !m.deletedBy.contains(to)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("msg_id", m.msgId);
                out.put("msg_send_mts", String.valueOf(m.mts));
                out.put("msg_type", m.msgType);
                out.put("status", "1");
                out.put("content", m.content);
                out.put("openid", from);
                out.put("nickname", sender == null ? "" : sender.nickname);
                out.put("icon", sender == null ? "" : sender.icon);
                out.put("gender", sender == null ? "0" : sender.gender);
                out.put("relation", DetailRoutes.relation(store, to, from));
                list.add(out);
            }
        }
        return list;
    }

    /** Marks what a peer sent to this user up to a time (ms) as read. */
    private static void ack(Store store, String from, String to, String upTo) {
        long mts = parse(upTo);
        for (Store.Message m : store.messages) {
            if (m.from.equals(from) && m.to.equals(to) && m.mts <= mts) {
                m.read = true;
            }
        }
    }

    private static List<Map<String, String>> tags(Store.User user) {
        List<Map<String, String>> tags = new ArrayList<>();
        for (String tag : user.tags) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("name", tag);
            tags.add(t);
        }
        return tags;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }
}

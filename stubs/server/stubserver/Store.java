package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the stub server keeps from the app's requests: accounts, videos with their likes and
 * comments, follows, and records of everything else the app sends (reports, registrations...).
 * Endpoints answer from it. Access it under {@code synchronized (store)}.
 */
public final class Store {
    /** A user account. */
    public static final class User {
        public String openid;
        public String nickname = "";
        public String icon = "";
        public String gender = "0";
        public String birthday = "";
        public String email = "";
        public String phone = "";
        public String password = "";
        public String desc = "";
        public String country = "";
        public String city = "";
        /** The resid of the video shown as the user's cover, or "". */
        public String cover = "";
        public final List<String> tags = new ArrayList<>();
        /** Fields other endpoints keep for the user. */
        public final Map<String, String> extra = new LinkedHashMap<>();
    }

    /** A posted video. */
    public static final class Video {
        public String resid;
        public String openid;
        public String desc = "";
        public final List<String> tags = new ArrayList<>();
        public String picUrl = "";
        public String webpUrl = "";
        public String mp4Url = "";
        public int width = 480;
        public int height = 480;
        /** Posting time, seconds. */
        public long st;
        public String city = "";
        public String lat = "";
        public String log = "";
        public String country = "";
        public String stickerid = "";
        public final Set<String> likes = new LinkedHashSet<>();
        /** When each like was given (openid to seconds); a like without one dates from the posting. */
        public final Map<String, Long> likeTimes = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, String> extra = new LinkedHashMap<>();
    }

    /** A comment on a video, maybe a reply to another user's comment. */
    public static final class Comment {
        public String cid;
        public String resid;
        public String openid;
        public String content;
        public String toOpenid = "";
        public String toCid = "";
        public long st;
    }

    /**
     * A hashtag or activity the server promotes: name, description, the comment its page shows
     * under the title, type ("1" tag, "2" activity with a link and button text), publishing time in
     * seconds. Videos name their tags in Video.tags.
     */
    public static final class Tag {
        public String name;
        public String desc = "";
        public String comment = "";
        public String type = "1";
        public String url = "";
        public String button = "";
        public long pubtime;
    }

    /** A section of the cloud config: the function it belongs to, its name and its settings. */
    public static final class CloudItem {
        public int funcType;
        public String section;
        public final Map<String, String> values = new LinkedHashMap<>();
    }

    /** A chat message from one user to another. */
    public static final class Message {
        public String msgId;
        public String from;
        public String to;
        public String msgType = "0";
        public String content;
        /** Sending time, milliseconds. */
        public long mts;
        /** The receiver has acknowledged it. */
        public boolean read;
        /** The users who deleted their session holding it. */
        public final Set<String> deletedBy = new LinkedHashSet<>();
    }

    private final AtomicLong ids = new AtomicLong(100000);
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session token to openid. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    /** "follower>followed" pairs. */
    public final Set<String> follows = new LinkedHashSet<>();
    /** When each follow ("follower>followed") was made, seconds; one without a time dates from 0. */
    public final Map<String, Long> followTimes = new LinkedHashMap<>();
    /** "blocker>blocked" pairs. */
    public final Set<String> blocks = new LinkedHashSet<>();
    /** Promoted tags by name, in the order they were added. */
    public final Map<String, Tag> tags = new LinkedHashMap<>();
    /** Chat messages, oldest first. */
    public final List<Message> messages = new ArrayList<>();
    /** Records the app sent (reports, registrations, uploads...), by kind, oldest first. */
    private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    /** Files the app uploaded or the server serves, by path. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The cloud config the config server hands out, and its version ("" while there is none). */
    public String cloudVersion = "";
    public final List<CloudItem> cloud = new ArrayList<>();

    /** A new id, unique in this server's life. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Seconds now. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Adds an account with a session token and returns it. */
    public synchronized User addUser(String nickname) {
        User user = new User();
        user.openid = newId();
        user.nickname = nickname;
        users.put(user.openid, user);
        tokens.put("t" + user.openid + "_" + newId(), user.openid);
        return user;
    }

    /** The session token of a user (the first one issued). */
    public synchronized String tokenOf(String openid) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(openid)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The user a session token belongs to, or null. */
    public synchronized User userOf(String stoken) {
        String openid = stoken == null ? null : tokens.get(stoken);
        return openid == null ? null : users.get(openid);
    }

    /** Adds a video of a user, posted now, and returns it. */
    public synchronized Video addVideo(String openid, String desc) {
        Video video = new Video();
        video.resid = newId();
        video.openid = openid;
        video.desc = desc;
        video.st = now();
        video.picUrl = "http://s1.images.example/pic/" + video.resid + ".jpg";
        video.webpUrl = "http://s1.images.example/webp/" + video.resid + ".webp";
        video.mp4Url = "http://s1.images.example/mp4/" + video.resid + ".mp4";
        videos.put(video.resid, video);
        return video;
    }

    /** Adds a promoted tag, published now, and returns it. */
    public synchronized Tag addTag(String name, String desc) {
        Tag tag = new Tag();
        tag.name = name;
        tag.desc = desc;
        tag.pubtime = now();
        tags.put(name, tag);
        return tag;
    }

    /** Adds a chat message sent now from one user to another and returns it. */
    public synchronized Message addMessage(String from, String to, String content) {
        Message message = new Message();
        message.msgId = newId();
        message.from = from;
        message.to = to;
        message.content = content;
        message.mts = Math.max(System.currentTimeMillis(),
                messages.isEmpty() ? 0 : messages.get(messages.size() - 1).mts + 1);
        messages.add(message);
        return message;
    }

    public synchronized void add(String kind, Map<String, String> record) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(new LinkedHashMap<>(record));
        notifyAll();
    }

    public synchronized List<Map<String, String>> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, Collections.emptyList()));
    }

    /** Waits up to timeoutMillis for at least count records of a kind, and returns them. */
    public List<Map<String, String>> await(String kind, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this) {
            while (records.getOrDefault(kind, Collections.emptyList()).size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
            return records(kind);
        }
    }

    synchronized void clear() {
        users.clear();
        tokens.clear();
        videos.clear();
        follows.clear();
        followTimes.clear();
        blocks.clear();
        messages.clear();
        tags.clear();
        records.clear();
        files.clear();
        cloudVersion = "";
        cloud.clear();
    }
}

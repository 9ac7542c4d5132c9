package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's request signature: "sg" is the MD5 (lowercase hex) of every other parameter's key and
 * value, concatenated in key order, as the app's SignatureGen computes it.
 */
public final class Sign {
    private Sign() {
    }

    public static boolean valid(Request request) {
        String sg = request.param("sg");
        if (sg == null) {
            return false;
        }
        TreeMap<String, String> sorted = new TreeMap<>(request.params);
        sorted.remove("sg");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        return sg.equalsIgnoreCase(md5(text.toString()));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the stub server keeps from the app's requests, kind by kind. */
public final class Store {
    /** Records the app sent (reports, registrations, uploads...), by kind, oldest first. */
    private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    /** Files the app uploaded or the server serves, by path. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());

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
        records.clear();
        files.clear();
    }
}

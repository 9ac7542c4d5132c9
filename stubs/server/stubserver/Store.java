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
    }

    public synchronized List<Map<String, String>> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, Collections.emptyList()));
    }

    synchronized void clear() {
        records.clear();
        files.clear();
    }
}

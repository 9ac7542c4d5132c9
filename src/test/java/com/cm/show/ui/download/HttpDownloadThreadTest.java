/*
 * Builds mp4 prefetch requests, queues each on the HttpDownloadThread singleton, and blocks until
 * the observer sees the final state. The test first downloads a small file into the cache and
 * checks the bytes, that the temporary file is gone, and the report row. It then queues the same
 * name again and checks the server got only one request. A file missing from the stub store ends
 * with a different result code, leaves nothing in the cache, and is reported as well.
 */
package com.cm.show.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cm.show.pages.uicomm.Download$DownloadObserver;
import com.cm.show.ui.download.request.MP4DownloadRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;
import testing.Await;

/**
 * The background mp4 prefetch, as the detail page and the user page ask for it: into the mp4
 * cache under the video's name, each download reported with its result code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloadThreadTest {
    private final StubServer server = StubServer.start();

    /** A prefetch of the video named name, as DetailVideoContainer asks for one. */
    private static final class Prefetch implements Download$DownloadObserver {
        final MP4DownloadRequest request = new MP4DownloadRequest();
        /**
         * Each state change with its code; a copy-on-write list, since the download thread appends
         * while the test thread reads.
         */
        final List<int[]> states = new CopyOnWriteArrayList<>();
        /**
         * Stays 0 until state 3 arrives; it is volatile so the waiting test thread sees the
         * download thread's write.
         */
        volatile int result;

        Prefetch(String name) {
            request.setPriority((byte) 2);
            request.setCacheName(name);
            request.setUrl("http://s1.images.example/mp4/" + name + ".mp4");
            request.setObserver(this);
        }

        @Override
        public void onStateChanged(int state, int resultCode, int downloaded) {
            states.add(new int[] {state, resultCode});
            // Only state 3 sets the result, so run's wait ends only on a nonzero code from that
            // state.
            if (state == 3) {
                result = resultCode;
            }
        }

        Prefetch run() {
            // enqueue must accept the request before there is anything to wait for.
            assertTrue(HttpDownloadThread.getInstance().enqueue(request));
            Await.until("the prefetch", () -> result != 0);
            return this;
        }
    }

    @Before
    public void setUp() {
        server.reset();
    }

    /**
     * Waits until a row for this resid exists, then returns the first such row.
     */
    private Map<String, String> report(String resid) {
        Await.until("the download report", () -> server.store.records("kinfoc.shine_mp4_download_new").stream()
                .anyMatch(r -> resid.equals(r.get("resid"))));
        return server.store.records("kinfoc.shine_mp4_download_new").stream()
                .filter(r -> resid.equals(r.get("resid"))).findFirst().get();
    }

    @Test
    public void prefetchesIntoTheCacheOnceAndMapsAnHttpErrorToItsCode() throws Exception {
        // Twelve bytes served as the video; the cached copy must match them exactly.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        server.store.files.put("cdn/mp4/v1.mp4", video);
        Prefetch done = new Prefetch("v1").run();
        assertEquals(1000, done.result);
        // The first state reported is 1, ahead of the final one.
        assertEquals(1, done.states.get(0)[0]);
        File cached = new File(MP4DownloadRequest.getCacheDir(), "v1.mp4");
        assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
        // the download went through a temporary file, which is gone
        assertEquals(1, new File(MP4DownloadRequest.getCacheDir()).list((dir, name) -> name.startsWith("v1")).length);
        assertEquals("1000", report("v1").get("result"));
        assertEquals("2", report("v1").get("op"));

        // once cached it is not fetched again
        assertEquals(1000, new Prefetch("v1").run().result);
        // The second run is answered from the cached file, so the server still counts a single
        // request.
        assertEquals(1, server.received("/mp4/v1.mp4").size());

        Prefetch missing = new Prefetch("gone").run();
        assertEquals(2404, missing.result);
        // A failed download must leave no partial file under the final name.
        assertFalse(new File(MP4DownloadRequest.getCacheDir(), "gone.mp4").exists());
        assertEquals("2404", report("gone").get("result"));
    }
}

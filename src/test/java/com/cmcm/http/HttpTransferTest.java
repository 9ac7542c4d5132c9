/*
 * Exercises the HTTP download, md5-checked download and form upload classes against the stub
 * server. Each test gives the transfer an observer that appends one {event, code} pair per
 * callback. It then checks the return value, the bytes written to the target file in the app's
 * cache directory, and the last pair recorded.
 */
package com.cmcm.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Request;
import stubserver.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTransferTest {
    private final StubServer server = StubServer.start();
    private final List<int[]> events = new ArrayList<>();
    /**
     * Keeps only the event and code of each callback and drops the message, so tests can compare
     * pairs with assertArrayEquals.
     */
    private final Download.DownloadObserver observer = (event, code, msg) -> events.add(new int[] {event, code});
    private File target;

    @Before
    public void setUp() {
        server.reset();
        target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download.bin");
    }

    /**
     * Returns the final callback of a transfer, and throws if the transfer reported nothing.
     */
    private int[] last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void downloadSavesTheFileAndReportsEachStage() throws Exception {
        byte[] data = new byte[20000];
        // Each byte is its index cut to 8 bits, so the pattern repeats every 256 bytes: index 300
        // holds 44. A lost, repeated or reordered chunk then fails the array comparison.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        server.store.files.put("cdn/push/function.bin", data);

        assertTrue(new HttpDownload().download("http://s1.images.example/push/function.bin", target.getPath(), observer, null));
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
        // The first two callbacks must be events 1 and then 2; only the last callback is checked
        // for its code.
        assertEquals(1, events.get(0)[0]);
        assertEquals(2, events.get(1)[0]);
        assertArrayEquals(new int[] {3, 1000}, last());
    }

    @Test
    public void missingFileGivesItsHttpStatusAsError() {
        assertFalse(new HttpDownload().download("http://s1.images.example/push/none.bin", target.getPath(), observer, null));
        assertArrayEquals(new int[] {3, 2404}, last());
    }

    @Test
    public void md5CheckedDownloadRefusesAFileThatDoesNotMatch() throws Exception {
        byte[] data = "function file".getBytes(StandardCharsets.UTF_8);
        server.store.files.put("cdn/push/checked.bin", data);
        String md5 = stubserver.Sign.md5("function file");

        assertTrue(new HttpMd5CheckDownload().download("http://s1.images.example/push/checked.bin", target.getPath(), observer, md5));
        assertArrayEquals(new int[] {3, 1000}, last());
        // This is a well-formed 32-hex-digit value that differs from the file's digest, so the
        // same download, to the same target, now returns false.
        assertFalse(new HttpMd5CheckDownload().download("http://s1.images.example/push/checked.bin", target.getPath(), observer, "0123456789abcdef0123456789abcdef"));
        assertArrayEquals(new int[] {3, 1009}, last());
    }

    @Test
    public void uploadPostsTheForm() {
        server.route("push.example", "/test/form", r -> Response.text("ok"));
        // The body is passed already form-encoded; the server reading b as "two words" shows it
        // parsed the body as form fields.
        assertTrue(new HttpUpload().upload("http://push.example/test/form", observer, "a=1&b=two%20words"));
        Request request = server.received("/test/form").get(0);
        assertEquals("POST", request.method);
        assertEquals("two words", request.param("b"));
        assertArrayEquals(new int[] {3, 1000}, last());
    }
}

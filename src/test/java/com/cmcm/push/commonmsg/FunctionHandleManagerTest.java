/*
 * Delivers function pushes through the GCM helper and checks that the push library keeps a
 * downloaded file only when its bytes match the md5 the push carries. One push points at a file
 * whose digest differs from the one it carries, and a second carries the right digest. The test
 * waits for the second file to appear and then checks that nothing of the first remains.
 */
package com.cmcm.push.commonmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.cmcm.push.PushUtil;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testing.Await;
import testing.Gcm;

/** Function pushes that carry a file: the push library downloads it, checked by its md5, before handling. */
@RunWith(RobolectricTestRunner.class)
public class FunctionHandleManagerTest {
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.reset();
        Gcm.register();
    }

    /**
     * Builds the push JSON as GCM's "msg" extra carries it; the url is the stub file host plus
     * path, and md5 is whatever the caller passes, which need not be the file's digest.
     */
    private String filePush(String pushId, String path, String md5) throws Exception {
        return new JSONObject().put("pushid", pushId).put("type", 1001).put("subtype", 3).put("action", 1)
                .put("pushversion", "3").put("delegate_download", 1)
                .put("url", "http://s1.images.example/" + path).put("md5", md5).toString();
    }

    private static String md5(byte[] data) throws Exception {
        // Signum 1 keeps the digest non-negative, and %032x pads leading zeros: a digest starting
        // with byte 0x0a would otherwise print as 31 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static File pushFile(int pushId) {
        Application app = RuntimeEnvironment.getApplication();
        return new File(PushUtil.getInstance().getPushService().getFunctionFilePath(app, "1001", pushId));
    }

    @Test
    public void aFileWithItsMd5IsKeptAndOneWithoutIsDropped() throws Exception {
        byte[] skin = "skin package".getBytes(StandardCharsets.UTF_8);
        server.store.files.put("cdn/push/skin.zip", skin);
        server.store.files.put("cdn/push/other.zip", "something else".getBytes(StandardCharsets.UTF_8));

        // Push 9702 serves other.zip but claims skin.zip's digest, so its download must be
        // rejected.
        Gcm.deliver(filePush("9702", "push/other.zip", md5(skin)));
        // downloads run one at a time: the next waits for this one
        Await.until("the first download", () -> !server.received("/push/other.zip").isEmpty());
        Gcm.deliver(filePush("9701", "push/skin.zip", md5(skin)));

        File kept = pushFile(9701);
        Await.until("the downloaded file", kept::exists);
        assertArrayEquals(skin, Files.readAllBytes(kept.toPath()));
        assertFalse(pushFile(9702).exists());
        // Neither the final file nor a ".tmp" file beside it may remain for the rejected download.
        assertFalse(new File(pushFile(9702) + ".tmp").exists());
    }
}

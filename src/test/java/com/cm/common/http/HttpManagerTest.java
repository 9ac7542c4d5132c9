/*
 * Robolectric tests of HttpManager against a stub server. Each test routes a path, enqueues one
 * HttpMsg with a Recorder as listener and waits on its latch for the dispatch thread's final
 * callback before asserting. The cases are a POST that follows an http-to-https redirect, a reply
 * with code -7 that must broadcast a logout, and a refused connection that must reach onError.
 */
package com.cm.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Request;
import stubserver.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * JUnit makes a new test instance per test method, so this runs once per test; setUp also
     * resets the server.
     */
    private final StubServer server = StubServer.start();
    private Application app;

    /** Records what the dispatch thread hands the listener. */
    static final class Recorder extends HttpMsg.AbstractHttpMsgListener {
        /**
         * A count of one, released by onStatus or onError, so send returns after the first final
         * callback.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the dispatch thread writes these fields and the test thread reads them.
         */
        volatile boolean started;
        volatile int status;
        volatile String body;
        volatile HttpException error;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onStatus(int httpStatus, String message) {
            status = httpStatus;
            body = message;
            done.countDown();
        }

        @Override
        public void onError(HttpException e) {
            error = e;
            done.countDown();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server.reset();
    }

    private static Recorder send(HttpMsg msg) throws InterruptedException {
        Recorder recorder = new Recorder();
        msg.listener = recorder;
        HttpManager.getInstance().enqueue(msg);
        // Waits at most 30 seconds; a timeout fails the test instead of hanging it.
        assertTrue(recorder.done.await(30, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void postIsDeliveredAfterFollowingARedirect() throws Exception {
        // to https: the platform leaves a change of scheme to the app, which re-sends the POST
        server.route("api.example", "/test/moved", r -> Response.redirect("https://api.example/test/target"));
        // The target echoes the name parameter, so the body assertion proves the POST body was
        // sent again after the redirect.
        server.route("api.example", "/test/target", r -> Response.json("{\"code\":0,\"name\":\"" + r.param("name") + "\"}"));
        HttpMsg msg = new HttpMsg("http://api.example/test/moved");
        msg.method = HttpMsg.Method.POST;
        msg.responseText = "name=shine";

        Recorder recorder = send(msg);
        assertTrue(recorder.started);
        assertEquals(200, recorder.status);
        assertEquals("{\"code\":0,\"name\":\"shine\"}", recorder.body);
        List<Request> received = server.received("/test/target");
        // Exactly one request at the target, and a POST: the body went once and was not turned
        // into a GET.
        assertEquals(1, received.size());
        assertEquals("POST", received.get(0).method);
    }

    @Test
    public void replyWithCodeMinus7BroadcastsLogout() throws Exception {
        server.route("api.example", "/test/expired", r -> Response.json("{\"code\":-7}"));
        Recorder recorder = send(new HttpMsg("http://api.example/test/expired"));
        assertEquals("{\"code\":-7}", recorder.body);
        boolean logout = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The |= keeps the flag true once any broadcast matches, whatever order the intents
            // come in.
            logout |= "com.cm.show.broadcast.ACTION_LOGOUT".equals(intent.getAction());
        }
        assertTrue(logout);
    }

    @Test
    public void refusedConnectionReachesOnErrorAfterRetries() throws Exception {
        // nothing listens on port 81
        Recorder recorder = send(new HttpMsg("http://api.example:81/none"));
        // The failure arrives as a NetException whose message starts with "IOException:".
        assertNotNull(recorder.error);
        assertTrue(recorder.error instanceof NetException);
        assertTrue(recorder.error.getMessage().startsWith("IOException:"));
    }
}

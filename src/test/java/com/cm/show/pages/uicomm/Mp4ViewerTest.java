/*
 * Tests Mp4Viewer under Robolectric with ShadowMediaPlayer told that every source is a 3000 ms
 * clip, and checks which file plays, what lands in the app's mp4 cache and what is broadcast.
 * setUp waits for background work and builds a host activity that shows the viewer. It then hands
 * the viewer a surface through the viewer's own listener, and tearDown releases the viewer. Net
 * videos are served by the stub server from store.files under a "cdn" key and cached in the mp4
 * directory under the MD5 of their URL.
 */
package com.cm.show.pages.uicomm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testing.Await;

/**
 * The app's mp4 view on a device whose media player plays any file it is given: local files play
 * at once; a video on the web is first downloaded into the app's mp4 cache.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp4ViewerTest {
    private final StubServer server = StubServer.start();
    private Mp4Viewer viewer;

    @Before
    public void setUp() {
        server.reset();
        // the app's start clears stale downloads (.bak) from the mp4 cache on a thread of its own
        Await.settle();
        // MediaInfo takes the duration, 3000 ms, and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        viewer = new Mp4Viewer(host);
        host.setContentView(viewer);
        // the window hands the view its surface
        viewer.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
    }

    @After
    public void tearDown() {
        // Releases the player after each test.
        viewer.release();
    }

    private boolean playing() {
        MediaPlayer player = viewer.player.mediaPlayer;
        // A missing player counts as not playing; only the STARTED state counts as playing.
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private String source() {
        // The path is compared with absolute file paths, so the URI's scheme is left out.
        return shadowOf(viewer.player.mediaPlayer).getSourceUri().getPath();
    }

    @Test
    public void playsALocalFileAtOnce() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertTrue(viewer.setVideoUrl(clip.getAbsolutePath()));
        Await.until("the local clip playing", this::playing);
        assertEquals(clip.getAbsolutePath(), source());
        // A local file is played as it is, with no request to the server.
        assertTrue(server.received("/mp4/local.mp4").isEmpty());
    }

    @Test
    public void downloadsANetVideoIntoTheCacheAnnouncesItAndPlaysIt() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        server.store.files.put("cdn/mp4/net.mp4", video);
        String url = "http://s1.images.example/mp4/net.mp4";
        // The cache name is the MD5 of the full URL appended to the mp4 directory path.
        String cached = ShowApplication.getInstance().getMp4Dir() + Md5Util.md5OfString(url);
        // an earlier run left a partial download behind
        try (FileOutputStream partial = new FileOutputStream(cached + ".bak")) {
            partial.write(new byte[] {1, 2, 3});
        }

        // The download replaces the leftover .bak: the cached file holds exactly the served bytes
        // and no .bak remains.
        assertTrue(viewer.setVideoUrl(url));
        Await.until("the downloaded clip playing", this::playing);
        assertEquals(cached, source());
        assertArrayEquals(video, Files.readAllBytes(new File(cached).toPath()));
        assertFalse(new File(cached + ".bak").exists());
        boolean announced = false;
        // Any broadcast with this action and this URL counts, and other broadcasts are skipped.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "DownSuccessBroadcastReceiver_ACTION".equals(sent.getAction())
                    && url.equals(sent.getStringExtra("DownSuccessBroadcastReceiver_MP4_URL"));
        }
        assertTrue(announced);
    }

    @Test
    public void aViewerThatLeavesASharedDownloadLeavesItToTheOthers() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        server.store.files.put("cdn/mp4/shared.mp4", video);
        String url = "http://s1.images.example/mp4/shared.mp4";
        // the file host answers once the second viewer has gone
        CountDownLatch gone = new CountDownLatch(1);
        // A one-element array lets the lambda call the handler that route returned, after the
        // latch opens or 10 s pass.
        StubServer.Handler[] files = new StubServer.Handler[1];
        files[0] = server.route("s1.images.example", "", r -> {
            gone.await(10, TimeUnit.SECONDS);
            return files[0].handle(r);
        });
        try {
            // The second viewer gets no surface; it only asks for the same URL while the file
            // host's answer is held back.
            Mp4Viewer other = new Mp4Viewer(Robolectric.buildActivity(Activity.class).setup().get());
            assertTrue(viewer.setVideoUrl(url));
            assertTrue(other.setVideoUrl(url));
            // The other viewer leaves before the answer comes, and the first viewer must still get
            // the file and play it from the cache path.
            other.release();
            gone.countDown();
            Await.until("the shared clip playing", this::playing);
            assertEquals(ShowApplication.getInstance().getMp4Dir() + Md5Util.md5OfString(url), source());
        } finally {
            // Puts back the file host's usual handler.
            server.route("s1.images.example", "", files[0]);
        }
    }
}

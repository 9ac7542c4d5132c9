package com.cm.show.ui.act.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.started;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.detail.view.ShareToFacebookDialog;
import com.cm.show.ui.component.ShineCircleProgressBar;
import com.cmcm.shine.R;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Notifications;
import testing.Screens;

/**
 * The share sheet of a video on a device with WhatsApp and Facebook, H.264 and AAC codecs
 * (Robolectric's pass data through; GL draws nothing) and a media parser that reads every mp4
 * as a video and an audio track. A shared video is re-encoded through the watermark filter with
 * the app's closing clip appended: the whole frames that reach the H.264 encoder and the closing
 * clip's samples in the file the muxer writes show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = ShareActivityTest.Mp4Parser.class)
public class ShareActivityTest {
    /** One frame as the re-encode hands it to the encoder: 480x640, 12 bits a pixel. */
    static final int FRAME = 480 * 640 * 3 / 2;
    /**
     * What the parser gives as the samples of the app's closing clip (a raw resource): three
     * samples of the decoders' 2048 bytes, the first starting with a mark.
     */
    static final byte[] CLOSING = Arrays.copyOf("CLOSING-CLIP".getBytes(), 3 * 2048);

    /** The device's mp4 parser: a file's bytes are its samples, in a video and an audio track. */
    @Implements(MediaExtractor.class)
    public static class Mp4Parser extends ShadowMediaExtractor {
        private static final List<DataSource> parsed = new CopyOnWriteArrayList<>();

        private static void parse(DataSource source, byte[] samples) {
            if (!parsed.contains(source)) {
                parsed.add(source);
                MediaFormat video = MediaFormat.createVideoFormat("video/avc", 480, 640);
                video.setLong(MediaFormat.KEY_DURATION, 1000000L);
                addTrack(source, video, samples);
                addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), samples);
            }
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            try {
                parse(DataSource.toDataSource(context, uri, headers), Files.readAllBytes(new File(uri.getPath()).toPath()));
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
            super.setDataSource(context, uri, headers);
        }

        private int selected = -1;

        @Implementation
        @Override
        protected void selectTrack(int index) {
            selected = index;
            super.selectTrack(index);
        }

        /** Unselecting a track that is not selected changes nothing, as on a device. */
        @Implementation
        @Override
        protected void unselectTrack(int index) {
            if (index == selected) {
                selected = -1;
                super.unselectTrack(index);
            }
        }

        @Implementation
        @Override
        protected void setDataSource(FileDescriptor fd, long offset, long length) {
            parse(DataSource.toDataSource(fd, offset, length), CLOSING);
            super.setDataSource(fd, offset, length);
        }
    }

    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    /** The sizes of the frames the H.264 encoder was given. */
    private final List<Integer> encoded = new CopyOnWriteArrayList<>();
    private Store.User me;
    private Store.User owner;
    private Store.Video video;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        LoginManager.setSignInIdentity(null);
        me = store.addUser("Viewer");
        owner = store.addUser("Owner");
        video = store.addVideo(owner.openid, "sunset");
        Login.as(store, me);
        install("com.whatsapp");
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(2048, 2048, copy));
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 2048, copy));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(2048, 2048, copy));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> {
            if (in.hasRemaining()) {
                encoded.add(in.remaining());
                out.put(new byte[] {'F'});
            }
        }));
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)).build())
                .build());
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** Installs the app of that package on the device. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps the sheet's cell of the app. */
    static void tap(Activity sheet, int label) {
        GridView grid = sheet.findViewById(R.id.share_btn_gridview);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (sheet.getString(label).equals(((TextView) cell.findViewById(R.id.share_btn_tv)).getText().toString())) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + sheet.getString(label));
    }

    private static String tip(ShareActivity sheet) {
        return sheet.processingDialog.tipTv.getText().toString();
    }

    private Map<String, String> shareReport(String result) {
        Await.until("the share report " + result, () -> {
            for (Map<String, String> r : store.records("kinfoc.shine_share_video")) {
                if (result.equals(r.get("result"))) {
                    return true;
                }
            }
            return false;
        });
        for (Map<String, String> r : store.records("kinfoc.shine_share_video")) {
            if (result.equals(r.get("result"))) {
                return r;
            }
        }
        return null;
    }

    /** The share sheet of a video of the owner the way its detail page opens it, before its mp4 is at hand. */
    private ShareActivity openFromDetail() {
        DetailActivity detail = Screens.open(DetailActivity.class,
                DetailHelper.buildDetailIntent(app, video.resid, video.openid, ""));
        ShineCircleProgressBar ring = detail.findViewById(R.id.mp4ProgressBar);
        Await.until("the detail's failed download", () -> ring.getStatus() == 2);
        // the video: two samples for the parser
        store.files.put("cdn/mp4/" + video.resid + ".mp4", new byte[2 * 2048]);
        detail.findViewById(R.id.detail_activity_right_container1).performClick();
        Intent intent = started(ShareActivity.class);
        assertTrue(intent.getBooleanExtra("key_is_net", false));
        return Screens.open(ShareActivity.class, intent);
    }

    @Test
    public void sharesANetVideoDownloadedAndWatermarkedWithTheClosingClipToTheChosenApp() throws Exception {
        ShareActivity sheet = openFromDetail();
        tap(sheet, R.string.whatsapp);
        assertEquals(sheet.getString(R.string.downloading_video_tip), tip(sheet));
        Await.until("the second step", () -> tip(sheet).equals("[2/2] " + sheet.getString(R.string.sharing_the_video_tip)));

        Intent send = started(Intent.ACTION_SEND);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/*", send.getType());
        assertEquals("'sunset' - A video by Owner on Shine, shared by Viewer", send.getStringExtra(Intent.EXTRA_TEXT));
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.getName().startsWith("synthesis_"));
        // the re-encode gave the encoder whole frames: of the video's two, the second (the
        // first comes before the audio track is set up), then the closing clip's three
        assertEquals(Collections.nCopies(4, FRAME), encoded);
        String written = new String(Files.readAllBytes(shared.toPath()), "ISO-8859-1");
        assertTrue(written.contains("F"));
        assertTrue(written.contains("CLOSING-CLIP"));
        assertEquals(2, server.received("/mp4/" + video.resid + ".mp4").size());

        Await.until("the sheet's dialog closed", () -> !sheet.processingDialog.isShowing());
        Map<String, String> report = shareReport("0");
        assertEquals("2", report.get("op"));
        assertEquals("4", report.get("shareto"));
        assertEquals(video.resid, report.get("resid"));
    }

    @Test
    public void cancellingStopsTheShare() {
        ShareActivity sheet = openFromDetail();
        tap(sheet, R.string.whatsapp);
        Await.until("the second step", () -> tip(sheet).startsWith("[2/2] "));
        sheet.processingDialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(sheet.processingDialog.isShowing());
        assertEquals(sheet.getString(R.string.cancel_share_toast), ShadowToast.getTextOfLatestToast());
        shareReport("2");
        Await.settle();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_SEND.equals(i.getAction()));
        }
    }

    /** Taps Facebook, waits for its text dialog and confirms a text. */
    private static void toFacebook(ShareActivity sheet) {
        tap(sheet, R.string.facebook);
        Await.until("the Facebook text dialog", () -> sheet.facebookDialog != null && sheet.facebookDialog.isShowing());
        ShareToFacebookDialog dialog = sheet.facebookDialog;
        ((TextView) dialog.findViewById(R.id.conEt)).setText("  my sunset ");
        dialog.findViewById(R.id.btnOkTv).performClick();
        assertEquals(sheet.getString(R.string.share_fb_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesToFacebookOnceSignedInReusingTheWatermarkedCopy() throws Exception {
        ShareActivity sheet = openFromDetail();
        // no Facebook account on the device: the login is cancelled and nothing goes up
        toFacebook(sheet);
        assertEquals("1", shareReport("5").get("shareto"));
        assertTrue(new File(sheet.videoUrl).getName().startsWith("synthesis_"));
        int frames = encoded.size();

        JSONObject identity = new JSONObject();
        identity.put("id", "fb-77");
        identity.put("name", "Viewer On Facebook");
        LoginManager.setSignInIdentity(identity);
        toFacebook(sheet);
        Await.until("the Facebook share done", () -> Notifications.get(7788) != null
                && app.getString(R.string.facebook_share_succeed).contentEquals(
                        shadowOf(Notifications.get(7788)).getContentTitle()));
        assertEquals("1", shareReport("3").get("shareto"));
        // the copy made for the first try went up, without a second download or re-encode
        assertEquals(frames, encoded.size());
        assertEquals(2, server.received("/mp4/" + video.resid + ".mp4").size());
    }
}

/*
 * Drives CameraActivity on the emulated device the Shooting helper sets up, with the surface-input
 * codec shadow installed for every test. Each test logs in a fresh user and opens the camera from
 * the home shell's shoot button, from the launcher through WelcomeActivity, or by the navigation's
 * camera intent. It then feeds the camera synthetic NV21 preview frames. Every activity is built
 * through build, so tearDown can finish and destroy those still alive between tests. Recording
 * progress is read by drawing the progress bar, and publishing is followed into the Shine feed's
 * upload card and the stub server's upload records.
 */
package com.cm.show.pages.photo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.started;
import static testing.Views.find;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.pages.welcome.WelcomeActivity;
import com.cm.show.ui.act.camera.stickers.StickersItemView;
import com.cm.show.ui.act.login.LoginActivity;
import com.cm.show.ui.act.register.AccountPasswordLayout;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.shine.MainShinePagerView;
import com.cm.show.ui.dialog.StickersDisableDialog;
import com.cm.show.ui.dialog.StickersUnlockedDialog;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Services;

/**
 * The camera, on the device Shooting gives (two cameras, encoders, a microphone): opening it,
 * recording, its controls, the face stickers, and publishing the clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Shooting.SurfaceInputCodec.class)
public class CameraActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built in this test, in build order; some tests remove entries by index when
     * they close an activity themselves.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        me = store.addUser("Cam");
        Login.as(store, me);
        Shooting.device();
    }

    @After
    public void tearDown() {
        // a clip left waiting for a login (publish mode) is not the next test's
        Mp4CacheModel.getInstance().webpUpload = null;
        ShineNavigation.reset();
        // the camera is a device: each activity left open gives it back as Android would
        for (ActivityController<?> c : opened) {
            // Only activities not yet destroyed are finished and walked down the lifecycle; ones a
            // test already tore down are left alone.
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Builds and sets up the activity, then records its controller for tearDown; every activity in
     * these tests is made here.
     */
    private <T extends android.app.Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    /** The app's start with a stored login: the launcher's page opens the camera. */
    private CameraActivity openFromLauncher() {
        // The camera then opens from the CameraActivity intent that the welcome screen's path
        // started.
        build(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return open(started(CameraActivity.class));
    }

    /** Opens the camera by the intent the app built; the window gives the preview its surface. */
    private CameraActivity open(Intent intent) {
        return Shooting.ready(build(CameraActivity.class, intent).get());
    }

    private static Camera camera() {
        return Shooting.deviceCamera();
    }

    /** The camera delivers a 640x480 NV21 frame: dark, with a bright face-sized patch when face. */
    private static void frame(boolean face) {
        // A 640x480 NV21 buffer is 640*480 luma bytes plus half as many chroma bytes, 460800 in
        // all; left at zero it is a dark frame.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // With face set, luma rows 150 to 329 and columns 240 to 399, a 160x180 block near the
        // centre, are set to 220; the chroma half is untouched.
        for (int y = 150; face && y < 330; y++) {
            for (int x = 240; x < 400; x++) {
                nv21[y * 640 + x] = (byte) 220;
            }
        }
        shadowOf(camera()).invokePreviewCallback(nv21);
    }

    private static void touch(View view, float x, float y) {
        // A tap: down and up at the same point, the up 50 ms after the down, both stamped from the
        // uptime clock MotionEvent expects.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void press(CameraActivity camera) {
        Shooting.press(camera.bottomButtonLayout);
    }

    /** The screen draws the progress bar for a frame: it measures the time recorded. */
    private static float progress(CameraActivity camera) {
        // The 100x4 bitmap only gives draw a target; progress is read right after the draw.
        camera.progressBar.draw(new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)));
        return camera.progressBar.progress;
    }

    /** The camera films until the progress bar shows this part of the maximum length. */
    private static void film(CameraActivity camera, float part) {
        // Each poll feeds one dark frame before redrawing the bar; progress is a part of the
        // maximum, so 0.15 with the 10 s maximum means past 1.5 s.
        Await.until(part + " of the maximum", () -> {
            frame(false);
            return progress(camera) > part;
        });
    }

    private void setLocation(double lat, double lng) {
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The GPS provider is enabled and given a last known fix; the upload test expects these
        // coordinates back as lat and log.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static StickersItemView sticker(CameraActivity camera, String id) {
        // Scans the sticker panel's cells for the one whose data id matches, returning null while
        // the server's list has not arrived.
        for (int i = 0; i < camera.stickersScrollView.layout.getChildCount(); i++) {
            StickersItemView cell = (StickersItemView) camera.stickersScrollView.layout.getChildAt(i);
            if (id.equals(cell.getData().id)) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void opensFromTheShootButtonAndAsTheLaunchersTarget() {
        // Paused before the home shell is built, for the reason shine gives.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = build(MainActivity.class, MainActivity.buildMainIntent(app, 0, false, false));
        shine(main.get());
        touch(main.get().findViewById(R.id.shootBtn), 10, 10);
        CameraActivity camera = open(started(CameraActivity.class));
        // The camera opens on id 1, the front one; the switch test pairs id 0 with frontFacing
        // false.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertTrue(camera.findViewById(R.id.camera_btm_home_btn).isShown());
        assertTrue(camera.findViewById(R.id.camera_btm_personal_btn).isShown());
        Camera front = camera();
        camera.onBackPressed();
        // Index 1 is the camera's controller, after the main activity's at 0; destroying it must
        // release the front camera, and removing it keeps tearDown from touching it again.
        opened.remove(1).pause().stop().destroy();
        assertTrue(shadowOf(front).isReleased());

        openFromLauncher();
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void recordsAClipAndHandsItsFileToThePreview() {
        CameraActivity camera = openFromLauncher();
        press(camera);
        Mp4Fragment fragment = camera.recordFragment;
        // Pressing the bottom button starts recording: both encoders exist, and the muxer writes
        // to the path the fragment's mp4 bean names.
        assertNotNull(fragment.muxerWrapper.videoEncoder);
        assertNotNull(fragment.muxerWrapper.audioEncoder);
        String clip = fragment.mp4Bean.directory + fragment.mp4Bean.fileName;
        assertEquals(fragment.muxerWrapper.outputPath, clip);
        film(camera, 0.15f);
        // The bottom button's status after 15 percent of filming is 4; the stop test expects the
        // same value after a refused stop.
        assertEquals(4, camera.bottomButtonLayout.getStatus());

        press(camera);
        Await.until("the clip's preview", () -> camera.previewFragment != null && camera.previewFragment.isResumed());
        assertEquals(clip, camera.previewFragment.getArguments().getString("key_webp_info_file"));
        // The finished clip must exceed 5120 bytes, and the description field becomes visible with
        // the preview.
        assertTrue(new File(clip).length() > 5120);
        assertEquals(View.VISIBLE, camera.descEdit.getVisibility());
    }

    @Test
    public void aStopInTheFirstSecondIsRefusedAndTheMaximumStopsTheRecording() {
        CameraActivity camera = openFromLauncher();
        press(camera);
        // 0.05 of the 10 s maximum is half a second, inside the first second, so the second press
        // is ignored and the bar keeps running.
        film(camera, 0.05f);
        press(camera);
        assertEquals(4, camera.bottomButtonLayout.getStatus());
        assertFalse(camera.progressBar.stopped);

        // nobody stops it: the bar reaches the 10 s maximum and ends the recording
        for (int s = 0; s < 10 && !camera.progressBar.stopped; s++) {
            // Each step advances the main looper by one second, feeds a frame and redraws the bar;
            // there are at most ten steps, ending early once the bar reports stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            frame(false);
            progress(camera);
        }
        assertTrue(camera.progressBar.stopped);
        Await.until("the clip's preview", () -> camera.previewFragment != null && camera.previewFragment.isResumed());
        assertEquals(10, camera.progressBar.getRecordLength());
    }

    @Test
    public void switchesTheCameraFocusesWhereTappedSwipesFiltersAndTogglesBeauty() {
        CameraActivity camera = openFromLauncher();
        // Each switch reopens a camera, so the test waits for the new id and a previewing camera
        // rather than checking right after the click.
        camera.findViewById(R.id.switch_camera_iv).performClick();
        Await.until("the back camera", () -> ShadowCamera.getLastOpenedCameraId() == 0 && camera() != null && shadowOf(camera()).isPreviewing());
        assertFalse(CameraManager.getInstance().frontFacing);
        camera.findViewById(R.id.switch_camera_iv).performClick();
        Await.until("the front camera", () -> ShadowCamera.getLastOpenedCameraId() == 1 && camera() != null && shadowOf(camera()).isPreviewing());

        View frame = camera.findViewById(R.id.cameraFrame);
        touch(frame, 240, 320);
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        // A tap at 240,320 on the frame requests autofocus with a focus area of
        // (-100,-100)-(100,100) in the Camera API's -1000..1000 space, and it shows the focus
        // marker.
        assertEquals(new android.graphics.Rect(-100, -100, 100, 100), camera().getParameters().getFocusAreas().get(0).rect);
        View focus = camera.findViewById(R.id.auto_focus_view);
        assertTrue(focus.isShown());

        // The filter after the current one, wrapping to 0 past the last: with four filters and
        // index 3, next is 0.
        int next = (camera.filterIndex + 1) % CameraActivity.filterNames.length;
        long t = SystemClock.uptimeMillis();
        // A leftward swipe of 300 px across the frame, x going from 400 through 250 to 100 over 40
        // ms, steps to the next filter, whose name and saved type are checked.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        TextView name = camera.findViewById(R.id.filter_name_tv);
        Await.until("the filter's name", () -> CameraActivity.filterNames[next].equals(name.getText().toString()));
        assertEquals(CameraActivity.filterTypes[next], ServiceConfigManager.getInstance().getInt("filter_type", -1));

        // The saved beauty flag, true when unset, decides which label the toggle must show: off if
        // it was on, on if it was off, and the stored flag flips.
        boolean beauty = ServiceConfigManager.getInstance().getBoolean("key_beauty_opened", true);
        camera.findViewById(R.id.beauty_iv).performClick();
        assertEquals(camera.getString(beauty ? R.string.beauty_off : R.string.beauty_on), name.getText().toString());
        assertEquals(!beauty, ServiceConfigManager.getInstance().getBoolean("key_beauty_opened", beauty));
    }

    @Test
    public void anUnknownSavedFilterFallsBackToTheDefaultOne() {
        // A saved filter type of 5 is not kept: opening the camera sets both the chosen filter and
        // the saved setting to type 2.
        ServiceConfigManager.getInstance().putInt("filter_type", 5);
        CameraActivity camera = openFromLauncher();
        assertEquals(2, CameraActivity.filterTypes[camera.filterIndex]);
        assertEquals(2, ServiceConfigManager.getInstance().getInt("filter_type", -1));
    }

    @Test
    public void theStickerPanelListsTheServersStickersAndThePickedOneFollowsTheFace() {
        CameraActivity camera = openFromLauncher();
        // the panel's date has passed: the face icon asks for an upgrade instead
        camera.findViewById(R.id.face_iv_layout).performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade instanceof StickersDisableDialog && upgrade.isShowing());
        upgrade.dismiss();

        // The panel is shown directly after the upgrade dialog, and the test waits for the
        // server's stickers 2 and 3 to appear as cells with their initial statuses.
        camera.setStickersPanelVisible(true);
        Await.until("the server's stickers", () -> sticker(camera, "2") != null && sticker(camera, "3") != null);
        assertEquals(2, sticker(camera, "2").getStatus());
        assertEquals(6, sticker(camera, "3").getStatus());

        sticker(camera, "2").performClick();
        // Clicking sticker 2 downloads its zip once and unpacks it under the face images
        // directory, where a layout file for id 2 must exist.
        Await.until("the downloaded sticker", () -> sticker(camera, "2").getStatus() == 1);
        assertEquals(1, server.received("/sticker/crown.zip").size());
        assertTrue(new File(FaceDataMgr.getImagesDir() + "2" + File.separator + "layout").isFile());

        sticker(camera, "2").performClick();
        View noFace = camera.findViewById(R.id.track_face_failed_layout);
        // Once the sticker is selected, dark frames bring up the no-face hint and frames with the
        // bright patch make it go; each poll sends a fresh frame.
        Await.until("the no-face hint", () -> {
            frame(false);
            return noFace.getVisibility() == View.VISIBLE;
        });
        Await.until("the tracked face", () -> {
            frame(true);
            return noFace.getVisibility() != View.VISIBLE;
        });

        // Sticker 3, with its other status, opens the unlock dialog instead of downloading.
        sticker(camera, "3").performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof StickersUnlockedDialog && unlock.isShowing());
    }

    @Test
    public void uploadsTheClipWithItsTextTagsAndPlaceFromTheFeedsUploadCard() {
        setLocation(48.85, 2.35);
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = build(MainActivity.class, MainActivity.buildMainIntent(app, 0, false, false));
        MainShinePagerView feed = shine(main.get());
        touch(main.get().findViewById(R.id.shootBtn), 10, 10);
        Intent start = started(CameraActivity.class);
        // The home shell is paused and stopped before the camera is built, as when a new activity
        // covers it, and it is restarted after the camera finishes.
        main.pause().stop();
        CameraActivity camera = open(start);
        String clip = Shooting.record(camera);
        long size = new File(clip).length();
        camera.descEdit.setText("Sunset at sea #beach #gold");
        // Pressing on the preview publishes and finishes the camera at once.
        press(camera);
        assertTrue(camera.isFinishing());
        // the Shine feed shows the clip's upload card, at 0 while it uploads
        assertEquals(0, feed.getUploadProgress(clip));
        main.restart().resume();
        Await.until("the upload card", () -> feed.adapter.getCardById(clip) != null);

        Await.until("the upload", () -> !store.records("upload").isEmpty());
        Map<String, String> sent = store.records("upload").get(0);
        assertEquals("Sunset at sea #beach #gold", sent.get("desc"));
        // Hashtags in the description become a JSON array of tag names without the #, while the
        // text itself is sent unchanged.
        assertEquals("[\"beach\",\"gold\"]", sent.get("tags"));
        assertEquals("48.85", sent.get("lat"));
        assertEquals("2.35", sent.get("log"));
        Store.Video video = store.videos.get(sent.get("resid"));
        assertEquals(me.openid, video.openid);
        // The uploaded mp4 under the server's cdn path has the same byte count as the clip on
        // disk.
        assertEquals(size, store.files.get("cdn/mp4/" + video.resid + ".mp4").length);
        // the card turns done under the server's key: the video is in the Shine feed
        Await.until("the card done", () -> feed.getUploadProgress(video.resid) == 1);
        assertEquals(video.resid, feed.adapter.getCardById(video.resid).key);
    }

    @Test
    public void twoUploadsFromOneHomeShellTurnDoneWhileTheFeedsCacheThreadIsBusy() {
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = build(MainActivity.class, MainActivity.buildMainIntent(app, 0, false, false));
        MainShinePagerView feed = shine(main.get());
        // The first description puts its tags after a newline, and the second has none.
        String[] descs = {"Harbour lights\n#night #boats", "Second take, no tags"};
        for (int i = 0; i < descs.length; i++) {
            View cover = main.get().findViewById(R.id.cameraAnimLayout);
            // Each round starts only once the shell's cameraAnimLayout is not visible.
            Await.until("the shell back from the camera", () -> cover.getVisibility() != View.VISIBLE);
            touch(main.get().findViewById(R.id.shootBtn), 10, 10);
            Intent start = started(CameraActivity.class);
            main.pause().stop();
            CameraActivity camera = open(start);
            String clip = Shooting.record(camera);
            camera.descEdit.setText(descs[i]);
            // the feed's cache thread, which brings the upload's card, is busy (as with a feed
            // refresh's records) until the app has the answer (it reports the upload once answered)
            int n = i;
            long end = System.currentTimeMillis() + 30000;
            MainDataCacheMgr.post(() -> {
                while (store.records("kinfoc.shine_mp4_upload").size() <= n && System.currentTimeMillis() < end) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            press(camera);
            assertEquals(0, feed.getUploadProgress(clip));
            // The camera's controller is taken out of the list and paused, the shell restarts and
            // resumes, and only then is the camera stopped and destroyed, the order Android uses
            // when returning to an activity.
            ActivityController<?> closing = opened.remove(opened.size() - 1).pause();
            main.restart().resume();
            closing.stop().destroy();
            Await.until("the upload", () -> store.records("upload").size() > n);
            // The n-th upload record is this round's, and its resid is the key the card must move
            // to.
            String resid = store.records("upload").get(n).get("resid");
            Await.until("the card done under the server's key",
                    () -> feed.getUploadProgress(resid) == 1 && feed.adapter.getCardById(resid) != null);
        }
    }

    @Test
    public void withoutALoginThePreviewLeadsToTheLoginAndThenPublishes() {
        Login.out();
        // The store user gets credentials so the login form can sign in as them.
        me.email = "cam@mail.example";
        me.password = "secret1";
        // the camera the start's navigation opens (jump tag 1), here without a login
        CameraActivity camera = open(ShineNavigation.createCameraIntent(app));
        // Without a login the camera hides the home button, and after recording it hides the draft
        // button.
        assertFalse(camera.findViewById(R.id.camera_btm_home_btn).isShown());
        String clip = Shooting.record(camera);
        assertFalse(camera.findViewById(R.id.camera_btm_draft_btn).isShown());
        camera.descEdit.setText("First clip #hello");
        press(camera);
        assertTrue(camera.isFinishing());
        // Nothing is uploaded before a login.
        assertTrue(store.records("upload").isEmpty());

        build(WelcomeActivity.class, started(WelcomeActivity.class));
        UserFirstLoginActivity first = build(UserFirstLoginActivity.class, started(UserFirstLoginActivity.class)).get();
        first.findViewById(R.id.loginLayout).performClick();
        LoginActivity login = build(LoginActivity.class, started(LoginActivity.class)).get();
        ViewPager tabs = login.findViewById(R.id.login_view_pager);
        // Tab 1 of the login pager holds the account-and-password form.
        tabs.setCurrentItem(1);
        View form = find(tabs, AccountPasswordLayout.class);
        ((TextView) form.findViewById(R.id.accountTv)).setText(me.email);
        ((TextView) form.findViewById(R.id.passwordEt)).setText(me.password);
        // Walks up from the form until an ancestor contains btmBtn, the button that submits this
        // page.
        View page = (View) form.getParent();
        while (page.findViewById(R.id.btmBtn) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.btmBtn).performClick();
        // logged in, the home shell opens with the clip waiting for its feed to publish it
        Intent home = Services.untilStarted(LoginService.class, MainActivity.class);
        WebpUpload waiting = Mp4CacheModel.getInstance().webpUpload;
        assertEquals(clip, waiting.cacheKey);
        assertEquals("First clip #hello", waiting.video.name);
        assertTrue(ShineNavigation.checkLoginValid());
        // the feed publishes it
        ShadowChoreographer.setPaused(true);
        shine(build(MainActivity.class, home).get());
        Await.until("the upload", () -> !store.records("upload").isEmpty());
        Store.Video video = store.videos.get(store.records("upload").get(0).get("resid"));
        assertEquals(me.openid, video.openid);
        assertEquals("First clip #hello", video.desc);
    }

    /**
     * The home shell's Shine feed, once laid out. Its cards' loading animations loop until their
     * pictures show, so a test showing them runs frames only as time passes (choreographer paused).
     */
    private static MainShinePagerView shine(MainActivity main) {
        // A one-element array lets the lambda store the adapter it found, since a lambda cannot
        // assign a local variable.
        WallFallPagerAdapter[] pages = new WallFallPagerAdapter[1];
        // Waits until the home shell's ViewPager has its adapter and that adapter has built the
        // Shine page view.
        Await.until("the Shine feed", () -> (pages[0] = (WallFallPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()) != null
                && pages[0].getShinePagerView() != null);
        return pages[0].getShinePagerView();
    }
}

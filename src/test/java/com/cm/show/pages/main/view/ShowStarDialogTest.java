/*
 * Checks the star promo dialog from start to finish. setUp publishes a star_dialog cloud section
 * on the stub server under a newer cloud version, makes CloudManager reload it, waits until the
 * enable value is readable, then resets the flag that records the dialog as shown. Each test
 * starts the app through WelcomeActivity, waits for the static picture to reach the file cache,
 * and only then opens CameraActivity, where the dialog is expected as the latest dialog. One test
 * follows the detail button to the tag page; the other follows the close button and the two
 * reports it produces.
 */
package com.cm.show.pages.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.cm.common.cache.KFileCacheManager;
import com.cm.crash.Md5Util;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.pages.welcome.WelcomeActivity;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Png;
import testing.Screens;

/** The star promo dialog the cloud config asks for, as the app's start shows it on the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class ShowStarDialogTest {
    /**
     * The static picture's URL; its MD5 names the cache file that openTheCamera waits for.
     */
    private static final String PIC = "http://s1.images.example/star/star.png";
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        Events.unstick();
        server.reset();
        Store.User me = server.store.addUser("Me");
        Login.as(server.store, me);
        // A camera feature and one back-facing camera are registered, so CameraActivity finds a
        // camera in the Robolectric environment.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A 40 by 40 PNG is put in the stub's files, so the picture download has bytes to return.
        server.store.files.put("cdn/star/star.png", Png.of(40, 40, 0xFFCC00));
        Store.CloudItem star = new Store.CloudItem();
        star.funcType = 2;
        star.section = "star_dialog";
        star.values.put("star_dialog_enable", "1");
        star.values.put("star_dialog_static_pic_url", PIC);
        star.values.put("star_dialog_webp_anim", "http://s1.images.example/star/star.webp");
        star.values.put("star_dialog_tag_desc", "Be this week's star");
        star.values.put("star_dialog_special_tag_id", "stars");
        star.values.put("star_dialog_special_tag_name", "stars");
        // The version and the section change together under the store's lock, so a request served
        // in the meantime never sees the new version without the section.
        synchronized (server.store) {
            server.store.cloudVersion = "7.1";
            server.store.cloud.add(star);
        }
        // The stored cloud version is set below the server's 7.1 and the update time to 0, so the
        // reload fetches the config instead of keeping what it has.
        MainSettingConfig.getInstance().preferences.edit().putString("cloud_version", "7.0")
                .putLong("cloud_version_update_time", 0).commit();
        CloudManager cloud = CloudManager.getInstance();
        cloud.reloadCloudData();
        // The reload finishes in the background, so the test polls until the enable value is
        // readable from the parsed cloud data.
        Await.until("the cloud settings", () -> cloud.cloudData != null
                && "1".equals(cloud.cloudData.getValue(2, "star_dialog", "star_dialog_enable")));
        // Reset after the cloud reload, so each test starts with the dialog not yet recorded as
        // shown.
        ServiceConfigManager.getInstance().putBoolean("star_dialog_has_show", false);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The start fetches the dialog's picture, then opens the camera screen, which shows it. */
    private CameraActivity openTheCamera() {
        Screens.open(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The cache file sits in KFileCacheManager's cache directory and is named by the MD5 of
        // the picture URL. Waiting for it before opening the camera keeps the dialog from being
        // checked before its picture is there.
        File cached = new File(KFileCacheManager.getInstance().cacheDir, Md5Util.md5OfString(PIC));
        Await.until("the picture cached", cached::exists);
        // The camera is opened with the intent the welcome flow started, as returned by
        // Screens.started.
        return Screens.open(CameraActivity.class, Screens.started(CameraActivity.class));
    }

    @Test
    public void showsItsPictureAndTextOnTheCameraAndDetailOpensTheTagPage() {
        CameraActivity activity = openTheCamera();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Right after the camera opens, the latest dialog must be a ShowStarDialog that is already
        // showing.
        assertTrue(dialog instanceof ShowStarDialog && dialog.isShowing());
        assertEquals("Be this week's star", ((TextView) dialog.findViewById(R.id.descTv)).getText().toString());
        // the fetched picture shows while its animation loads
        assertNotNull(((BitmapDrawable) dialog.findViewById(R.id.webpView).getBackground()).getBitmap());
        // The animation is checked only as requested from the stub server, not as drawn.
        Await.until("the animation fetched", () -> !server.received("/star/star.webp").isEmpty());

        // Detail dismisses the dialog and starts TagMainActivity with a CameraTagInfo extra whose
        // name is the star_dialog_special_tag_name value set up above.
        dialog.findViewById(R.id.detailBtn).performClick();
        assertFalse(dialog.isShowing());
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagMainActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("stars", ((CameraTagInfo) tag.getParcelableExtra("extra_taginfo")).name);
    }

    @Test
    public void closeDismissesItAndIsReported() throws Exception {
        openTheCamera();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's window is attached with its first frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.closeIv).performClick();
        assertFalse(dialog.isShowing());
        // the show is reported first, then the close
        List<Map<String, String>> rows = server.store.await("kinfoc.shine_popup_static", 2, 10000);
        assertEquals("1", rows.get(0).get("act"));
        assertEquals("3", rows.get(1).get("act"));
    }
}

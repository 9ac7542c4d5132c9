/*
 * Sets up a female user and a cloud setting that asks for the rate dialog at the second upload,
 * with no delay. It clears the stored rate state, reloads the rate core, then opens the main page.
 * setUp waits for the cloud values to arrive before the rate core loads its config. Uploads are
 * posted on the EventBus as the camera posts them, and the dialog the main page shows is read back
 * through ShadowDialog. Five stars send the user to the store page; fewer stars send her to the
 * feedback page with the dialog's page-from byte. Once shown, the dialog does not appear again for
 * later uploads.
 */
package com.cm.show.ui.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RatingBar;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.setting.FeedbackActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The rate dialog of a woman who posts videos, as the home page shows it after her uploads. */
@RunWith(RobolectricTestRunner.class)
public class ShineRateDialogTest {
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        Store.User me = server.store.addUser("Her");
        // The counters reset below are the female ones, matching this gender value.
        me.gender = "2";
        Login.as(server.store, me);
        // the cloud asks for the dialog at the second upload, without delay
        Store.CloudItem rate = new Store.CloudItem();
        rate.funcType = 2;
        rate.section = "rate_v2";
        rate.values.put("rate_v2_delay_hour", "0");
        rate.values.put("rate_v2_threshold_video", "2");
        // Server and local versions differ and the saved update time is zeroed, so the reload
        // below fetches the new items.
        synchronized (server.store) {
            server.store.cloudVersion = "9.1";
            server.store.cloud.add(rate);
        }
        MainSettingConfig.getInstance().preferences.edit().putString("cloud_version", "9.0")
                .putLong("cloud_version_update_time", 0).commit();
        CloudManager cloud = CloudManager.getInstance();
        cloud.reloadCloudData();
        Await.until("the cloud settings", () -> cloud.cloudData != null
                && "2".equals(cloud.cloudData.getValue(2, "rate_v2", "rate_v2_threshold_video")));
        // an installation that never rated nor saw the dialog, read as at the core's first use
        ServiceConfigManager.getInstance().putBoolean("key_rate_rated", false);
        ServiceConfigManager.getInstance().putBoolean("key_rate_v2_dlg_showed", false);
        ServiceConfigManager.getInstance().putLong("key_rate_v2_video_millis_female", 0);
        ServiceConfigManager.getInstance().putInt("key_rate_v2_video_count_female", 0);
        // Reloaded after the resets, so the core does not keep counts from an earlier test.
        ShineRateCore.getInstance().loadConfig();
        main = Screens.open(MainActivity.class, MainActivity.buildMainIntent(app, 0, false, false));
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** An upload as the camera announces it. */
    private static void upload(String name) {
        Mp4Bean video = new Mp4Bean();
        video.directory = "/sdcard/shine/";
        video.fileName = name + ".mp4";
        video.name = name;
        // A small real bitmap serves as the thumbnail the upload event carries.
        video.thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        video.mediaType = 480;
        video.targetType = 640;
        EventBus.getDefault().post(new WebpUpload(video));
        // Settling lets the main page handle the event before the caller looks for a dialog.
        Await.settle();
    }

    private static ShineRateDialog rated(Dialog dialog, int stars) {
        ShineRateDialog rate = (ShineRateDialog) dialog;
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(stars);
        // The rate button shows only once a rating is set, so the click must wait for it.
        Await.until("the buttons", () -> rate.findViewById(R.id.btnRateTv).isShown());
        return rate;
    }

    @Test
    public void showsOnceAtTheNthUploadAndFiveStarsOpenTheStore() {
        upload("first");
        // One upload is still below the threshold of two.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShineRateDialog);
        upload("second");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShineRateDialog && dialog.isShowing());

        rated(dialog, 5).findViewById(R.id.btnRateTv).performClick();
        assertFalse(dialog.isShowing());
        // The store page is started from the application's context, so it is read from the
        // application's shadow.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.cmcm.shine", store.getDataString());

        upload("third");
        // The latest dialog is still the same object, so the third upload showed no new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fewerStarsOpenTheFeedbackPage() {
        // Built directly with page-from 2, which the feedback intent carries back as
        // extra_pagefrom.
        ShineRateDialog dialog = new ShineRateDialog(main, (byte) 2);
        dialog.show();
        rated(dialog, 3).findViewById(R.id.btnRateTv).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(3, feedback.getByteExtra("extra_pagefrom", (byte) 0));
    }
}

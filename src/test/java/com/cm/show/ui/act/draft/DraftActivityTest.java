/*
 * Drives the draft flow through real activities under Robolectric: the camera records clips and
 * keeps them as drafts, the draft box lists them, a draft's preview edits its text and uploads it,
 * and a second visit to the box selects and deletes them. Every activity is opened through open(),
 * which records its controller. Later steps look up controllers with controllerOf() to move a
 * screen through its lifecycle, and tearDown closes whatever is still alive in reverse order.
 * Stored drafts are read straight from the permanent database's DraftRec table, and uploads from
 * the stub server's records and files.
 */
package com.cm.show.ui.act.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Screens.started;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.Shooting;
import com.cm.show.ui.data.ShinePermanentDBMgr;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;

/**
 * Drafts: clips kept from the camera's preview, the draft box listing them, choosing and deleting
 * several, and a draft's own preview where its text is edited and from which it is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Shooting.SurfaceInputCodec.class)
public class DraftActivityTest {
    /**
     * Each test runs against this stub server; setUp empties it and logs in a fresh user.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen opened, in opening order, for controllerOf() and tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server.reset();
        // Sticky events left behind by earlier tests are cleared so they cannot reach the new
        // screens.
        Events.unstick();
        Store.User me = store.addUser("Drafter");
        Login.as(store, me);
        // Prepares the emulated camera device the camera screen opens.
        Shooting.device();
    }

    @After
    public void tearDown() {
        // Lets pending background work finish before the screens are torn down.
        Await.settle();
        // the camera is a device: each screen left open gives it back as Android would
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            // Screens the flow already finished and destroyed are skipped; destroying them a
            // second time through the controller would fail.
            if (!c.get().isDestroyed()) {
                // finish() comes before the lifecycle calls so the activity tears down as a
                // finishing screen, which releases the camera.
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is on screen.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private ActivityController<?> controllerOf(Activity activity) {
        // Matches by identity; a screen not opened through open() ends in the AssertionError
        // below.
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError(activity + " not opened");
    }

    private CameraActivity openCamera(MainActivity main) {
        View shoot = main.findViewById(R.id.shootBtn);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap on the shoot button.
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = started(CameraActivity.class);
        // The main screen is paused and stopped by hand, as it would be when the camera covers it.
        controllerOf(main).pause().stop();
        return Shooting.ready(open(CameraActivity.class, intent));
    }

    /** Records a clip, gives it a text and keeps it as a draft; returns the clip's path. */
    private static String keepDraft(CameraActivity camera, String text) {
        // Returns the path of the recorded clip, which is not the draft's stored copy.
        String clip = Shooting.record(camera);
        // the media decoder's first frame of the draft's copy
        ShadowMediaMetadataRetriever.addFrame(new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "draft"),
                new File(clip).getName()).getPath(), 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        camera.descEdit.setText(text);
        // Saving as a draft returns the camera to its ready state, hence the next line.
        camera.findViewById(R.id.camera_btm_draft_btn).performClick();
        Shooting.ready(camera);
        return clip;
    }

    private static List<DraftRec> saved() {
        // Reads every DraftRec row straight from the database, without going through the screens.
        return ShinePermanentDBMgr.getInstance().daoSession.draftRecDao.loadAll();
    }

    /** The cell of the draft box showing the text, or null. */
    private static View cell(DraftActivity box, String text) {
        ListView list = box.listView;
        // Each list row holds two cells, left and right. Only visible cells are matched, since a
        // row with one draft hides one cell.
        for (int row = 0; row < list.getChildCount(); row++) {
            for (int id : new int[] {R.id.leftLayout, R.id.rightLayout}) {
                View cell = list.getChildAt(row).findViewById(id);
                if (cell.getVisibility() == View.VISIBLE
                        && text.equals(((TextView) cell.findViewById(R.id.descTv)).getText().toString())) {
                    return cell;
                }
            }
        }
        return null;
    }

    private static String title(DraftActivity box) {
        return ((TextView) box.findViewById(R.id.shine_act_custom_title_tv)).getText().toString();
    }

    @Test
    public void keepsClipsAsDraftsEditsAndUploadsOneAndDeletesSeveral() {
        // The first open() makes main the oldest controller, so it is closed last.
        MainActivity main = open(MainActivity.class, MainActivity.buildMainIntent(app, 0, false, false));
        CameraActivity camera = openCamera(main);
        String first = keepDraft(camera, "Pier at dawn #sea");
        keepDraft(camera, "Gulls");
        TextView badge = camera.findViewById(R.id.draft_ctn_tv);
        // Also waits for the camera's badge to count both drafts, not just for the rows.
        Await.until("two drafts", () -> saved().size() == 2 && "2".equals(badge.getText().toString()));
        List<String> copies = new ArrayList<>();
        for (DraftRec rec : saved()) {
            // Each draft keeps its own copy in the files dir's "draft" folder, and the copy is
            // larger than 5120 bytes, so real video data was copied.
            assertTrue(rec.getPath().startsWith(new File(app.getFilesDir(), "draft").getPath()));
            assertTrue(new File(rec.getPath()).length() > 5120);
            copies.add(rec.getPath());
        }

        // the draft box: the two drafts side by side in one row, newest first
        badge.performClick();
        DraftActivity box = open(DraftActivity.class, started(DraftActivity.class));
        // Two drafts in one row: adapter size 2 and one child row.
        Await.until("the listed drafts", () -> box.adapter.size() == 2 && box.listView.getChildCount() == 1);
        // "Gulls" was kept second, so showing it on the left means newest first.
        assertEquals("Gulls", ((TextView) box.listView.getChildAt(0).findViewById(R.id.leftLayout)
                .findViewById(R.id.descTv)).getText().toString());
        // The empty view stays hidden while drafts exist.
        assertEquals(View.GONE, box.emptyView.getVisibility());

        // its preview: the text is edited and kept when going back
        cell(box, "Pier at dawn #sea").performClick();
        DraftPreviewActivity preview = open(DraftPreviewActivity.class, started(DraftPreviewActivity.class));
        assertEquals("Pier at dawn #sea", preview.descEdit.getText().toString());
        preview.descEdit.setText("Pier at dawn, edited #sea");
        // Going back saves the edited text; the database and then the box show it.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        Await.until("the edited draft", () -> saved().stream().anyMatch(r -> "Pier at dawn, edited #sea".equals(r.getDesc())));
        Await.until("the box showing it", () -> cell(box, "Pier at dawn, edited #sea") != null);

        // and uploaded from there
        cell(box, "Pier at dawn, edited #sea").performClick();
        DraftPreviewActivity again = open(DraftPreviewActivity.class, started(DraftPreviewActivity.class));
        // Uploading from the preview starts the chain that finishes the preview, the box and the
        // camera.
        Shooting.press(again.findViewById(R.id.bottom_btn_layout));
        // the box and the camera close, back to the feed, which sends the video
        Await.until("the camera closed", camera::isFinishing);
        assertTrue(again.isFinishing());
        assertTrue(box.isFinishing());
        // Main is brought back by hand, and only then does it send the video.
        controllerOf(main).restart().resume();
        Await.until("the upload", () -> !store.records("upload").isEmpty());
        Map<String, String> sent = store.records("upload").get(0);
        assertEquals("Pier at dawn, edited #sea", sent.get("desc"));
        // The tag list comes from the "#sea" in the text, sent as a JSON array ["sea"].
        assertEquals("[\"sea\"]", sent.get("tags"));
        // The stored CDN file under the upload's resid must be as long as the first recorded clip.
        assertEquals(new File(first).length(), store.files.get("cdn/mp4/" + sent.get("resid") + ".mp4").length);

        // the box again, from a new camera: both chosen and deleted after confirming
        CameraActivity camera2 = openCamera(main);
        camera2.findViewById(R.id.draft_ctn_tv).performClick();
        DraftActivity box2 = open(DraftActivity.class, started(DraftActivity.class));
        Await.until("the listed drafts", () -> box2.adapter.size() == 2 && box2.listView.getChildCount() == 1);
        // The first press of the title menu puts the box in select mode, shown by the title.
        box2.titleLayout.menuFrame.performClick();
        assertEquals(box2.getString(R.string.draft_act_title_select), title(box2));
        cell(box2, "Gulls").performClick();
        cell(box2, "Pier at dawn, edited #sea").performClick();
        // Selecting two cells puts the count 2 into the title string.
        assertEquals(box2.getString(R.string.draft_act_title_select_count, 2), title(box2));
        // A second press asks to delete the selection; the confirm dialog's OK carries it out.
        box2.titleLayout.menuFrame.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();
        Await.until("no drafts left", () -> saved().isEmpty() && box2.adapter.size() == 0);
        assertEquals(View.VISIBLE, box2.emptyView.getVisibility());
        // 2 is the title layout's status after deletion.
        assertEquals(2, box2.titleLayout.getStatus());
        // Deleting drafts also removes their copied files.
        for (String copy : copies) {
            assertFalse(new File(copy).exists());
        }
    }
}

/*
 * Checks what starting the application sets up, reading each effect from the process after
 * Robolectric has built the application object: the crash handler and its watchdog thread, the
 * location manager's context, the image pipeline, the bundled face data with localized tags, and
 * the repeating wakeup alarm.
 */
package com.cm.show.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.cm.crash.Env;
import com.cm.crash.MyCrashHandler;
import com.cm.show.locate.LocateManager;
import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cmcm.shine.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ShowApplicationTest {

    /**
     * True when a live thread in the process has exactly this name. Threads that have ended are
     * ignored.
     */
    private static boolean threadRuns(String name) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (name.equals(t.getName()) && t.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startSetsUpEachPart() {
        ShowApplication app = (ShowApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ShowApplication.getInstance());
        // the crash handler and its watchdog, once in the process
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(Env.getVersionName(app), MyCrashHandler.appVersion);
        assertTrue(threadRuns("ANRChecker"));
        // location for this start's context
        assertSame(app, LocateManager.getInstance().context);
        // images
        assertNotNull(Fresco.getImagePipeline());
        // the bundled faces, with their own names
        FaceBean face = FaceDataMgr.getInstance().getFaceBeans().get(0);
        // The first bundled face has id "1", and its tag is read from the app's own string
        // resource rather than stored as text.
        assertEquals("1", face.id);
        assertEquals(app.getString(R.string.tag_cat), face.tag);
        // the alarm that wakes the service-active report every four hours
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm's pending intent is aimed at WakeupReceiver.
        assertEquals(WakeupReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Four hours in milliseconds: 4 * 3600 * 1000 = 14,400,000.
        assertEquals(4 * 3600 * 1000L, alarm.getIntervalMs());
    }
}

/*
 * Checks where the launcher activity routes after its start delay, for a logged-out user and for a
 * stored login, against a stub server reset before each test, with all screens closed after each.
 * startedAfterTheDelay opens WelcomeActivity, asserts that nothing has started yet, advances the
 * main looper by one second and returns the next started intent. shortcutBroadcasts counts the
 * install-shortcut broadcasts sent so far. A new user must get exactly one shortcut over two
 * launches; a stored login must get none.
 */
package com.cm.show.pages.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;
import testing.Login;
import testing.Screens;

/** The app's start: the launcher activity routes a new user and a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private Intent launcher() {
        // The package manager's launch intent is used so the test goes through the same entry the
        // home screen would, and the first test also asserts that it resolves to WelcomeActivity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Intent startedAfterTheDelay(Intent start) {
        Screens.open(WelcomeActivity.class, start);
        // Checking for null before idling proves the routing waits for a delay rather than
        // starting at once; idling the looper for one second then runs the delayed step.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    private int shortcutBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // All broadcasts recorded during the test are counted, so the shortcuts of both
            // launches in one test add up.
            n += "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void newUserGetsTheFirstLoginScreenAndOneShortcut() {
        Login.out();
        // a fresh installation has made no shortcut yet
        ServiceConfigManager.getInstance().putString("com.cm.show.SHINE_CREATE_SHORTCUT", "");
        assertEquals(WelcomeActivity.class.getName(), launcher().getComponent().getClassName());

        Intent next = startedAfterTheDelay(launcher());
        assertEquals(UserFirstLoginActivity.class.getName(), next.getComponent().getClassName());
        UserFirstLoginActivity first = Screens.open(UserFirstLoginActivity.class, next);
        assertTrue(first.findViewById(R.id.facebookLoginRL).isShown());
        assertEquals(View.VISIBLE, first.findViewById(R.id.loginLayout).getVisibility());

        // A second launch of the same install must not request another shortcut, so the total
        // stays at 1.
        startedAfterTheDelay(launcher());
        assertEquals(1, shortcutBroadcasts());
    }

    @Test
    public void storedLoginGoesHomeByJumpTagAndToTheCameraFromTheLauncher() {
        Store.User me = server.store.addUser("Mia");
        Login.as(server.store, me);

        // as the camera screen returns to the home shell
        WelcomeActivity.startWithJumpTag(Screens.open(Activity.class, null), (byte) 2);
        // The intent that startWithJumpTag started from the host is replayed through the delay;
        // jump tag 2 must route to the main intent. filterEquals compares action, data, type,
        // component and categories but not extras.
        Intent home = startedAfterTheDelay(shadowOf(app).getNextStartedActivity());
        assertTrue(home.filterEquals(ShineNavigation.createMainIntent(app)));

        // With a stored login the plain launcher start goes to the camera instead of home.
        Intent camera = startedAfterTheDelay(launcher());
        assertTrue(camera.filterEquals(ShineNavigation.createCameraIntent(app)));
        assertEquals(0, shortcutBroadcasts());
    }
}

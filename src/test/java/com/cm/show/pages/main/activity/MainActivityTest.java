/*
 * Starts MainActivity with the intents MainActivity itself builds. The tests check which fragment
 * shows, how the bottom navigation switches, and that a session the server no longer knows sends
 * the user back to the first-login screen. Each test resets the stub server and logs in a fresh
 * user before the activity is built.
 */
package com.cm.show.pages.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Services;

/** The home shell, started by the intents the app builds for it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StubServer server = StubServer.start();
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        me = server.store.addUser("Me");
        Login.as(server.store, me);
    }

    private static MainActivity open(Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // are attached before the checks.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheTabItsIntentNamesAndBottomNavigationSwitches() {
        // Tab 1 in the main intent selects the home fragment's second top tab.
        MainActivity main = open(MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 1, false, false));
        assertTrue(main.mainFragment.isVisible());
        assertFalse(main.personalFragment.isVisible());
        assertEquals(1, main.getMainTopTab());

        // rightFrame goes to the personal tab and leftFrame back to home. Each switch is awaited,
        // since it may not happen at once.
        main.navigateView.findViewById(R.id.rightFrame).performClick();
        Await.until("the personal tab", () -> main.personalFragment.isVisible());
        assertFalse(main.mainFragment.isVisible());
        main.navigateView.findViewById(R.id.leftFrame).performClick();
        Await.until("the home tab", () -> main.mainFragment.isVisible());
        assertFalse(main.personalFragment.isVisible());

        // The personal intent opens straight on the personal fragment.
        MainActivity personal = open(MainActivity.buildPersonalIntent(RuntimeEnvironment.getApplication()));
        assertTrue(personal.personalFragment.isVisible());
        assertFalse(personal.mainFragment.isVisible());
    }

    @Test
    public void anExpiredSessionLogsOutToTheFirstLoginScreen() {
        // the server no longer knows the stored login's session: it answers the shell's requests -7
        synchronized (server.store) {
            // Removing the token under the store's lock leaves the client holding a session the
            // server rejects.
            server.store.tokens.remove(server.store.tokenOf(me.openid));
        }
        MainActivity main = open(MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 0, false, false));
        // Waits, while LoginService runs, until the shell finishes. The stored login is then gone
        // and the next started activity is the first-login screen.
        Services.until(LoginService.class, "the logout", main::isFinishing);
        assertNull(LoginDataHelper.getInstance().getLoginInfo());
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(UserFirstLoginActivity.class.getName(), first.getComponent().getClassName());
    }
}

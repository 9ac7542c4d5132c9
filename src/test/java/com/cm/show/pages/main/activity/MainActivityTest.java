package com.cm.show.pages.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The home shell, started by the intents the app builds for it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.reset();
        Store.User me = server.store.addUser("Me");
        Login.as(server.store, me);
    }

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheTabItsIntentNamesAndBottomNavigationSwitches() {
        MainActivity main = open(MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 1, false, false));
        assertTrue(main.mainFragment.isVisible());
        assertFalse(main.personalFragment.isVisible());
        assertEquals(1, main.getMainTopTab());

        main.navigateView.findViewById(R.id.rightFrame).performClick();
        Await.until("the personal tab", () -> main.personalFragment.isVisible());
        assertFalse(main.mainFragment.isVisible());
        main.navigateView.findViewById(R.id.leftFrame).performClick();
        Await.until("the home tab", () -> main.mainFragment.isVisible());
        assertFalse(main.personalFragment.isVisible());

        MainActivity personal = open(MainActivity.buildPersonalIntent(RuntimeEnvironment.getApplication()));
        assertTrue(personal.personalFragment.isVisible());
        assertFalse(personal.mainFragment.isVisible());
    }
}

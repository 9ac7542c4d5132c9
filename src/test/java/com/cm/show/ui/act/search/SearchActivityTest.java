/*
 * Tests user search by nickname against the stub server. setUp logs in a fresh user and opens the
 * search screen through its start method. searchFor types a query, taps search, and for a
 * non-blank query waits for a new findUser request and for the screen to leave its searching
 * state. One test checks a matching row's fields and that it opens the user's page. The other
 * checks that a blank query sends nothing and that no match shows the empty state.
 */
package com.cm.show.ui.act.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.text;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** Searching users by nickname, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    /**
     * Opened in setUp and shared by searchFor and the tests.
     */
    private SearchActivity search;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        Store.User me = store.addUser("Me");
        Login.as(store, me);
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is read off the application shadow.
        SearchActivity.start(app);
        search = Screens.open(SearchActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** Types the query and taps the search button; waits for the answer when one is asked for. */
    private void searchFor(String query) {
        // Counting requests first makes the wait below need a new one, not one from an earlier
        // search.
        int asked = server.received("/pages/findUser").size();
        ((EditText) search.findViewById(R.id.search_et)).setText(query);
        search.findViewById(R.id.search_btn).performClick();
        // A blank query sends no request, so waiting for one would time out.
        if (!query.trim().isEmpty()) {
            Await.until("the answer", () -> server.received("/pages/findUser").size() > asked
                    && search.viewState != SearchActivity.VIEW_STATE_SEARCHING);
        }
    }

    @Test
    public void matchingUsersAreListedAndOpenTheirPage() {
        Store.User anna = store.addUser("Anna");
        anna.gender = "2";
        // Born on 1 January of the year 25 years back, so the age is 25 whatever today's date is.
        anna.birthday = (Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01";
        anna.city = "Lyon";
        anna.country = "FR";
        store.addVideo(anna.openid, "one");
        // Two videos, so the row's video count is expected to show 2.
        store.addVideo(anna.openid, "two");
        store.addUser("Bob");

        searchFor("ann");
        assertEquals("ann", server.received("/pages/findUser").get(0).param("nickname"));
        ListView list = ((com.cm.pulltorefresh.PullToRefreshListView) search.findViewById(R.id.search_result_listview))
                .getRefreshableView();
        // The pull-to-refresh list has a header at child 0, so more than one child means a result
        // row is shown.
        Await.until("the row", () -> list.getChildCount() > 1);
        assertTrue(search.findViewById(R.id.search_list_container).isShown());
        // Only the "Anna" user matches "ann", since the "Bob" user's nickname does not contain it.
        assertEquals(1, search.adapter.getCount());
        View row = list.getChildAt(1);
        assertEquals("Anna", text(row, R.id.nickname_tv));
        assertEquals("25", text(row, R.id.age_tv));
        assertTrue(text(row, R.id.shine_cnt_tv).contains("2"));
        assertTrue(text(row, R.id.address_tv).contains("Lyon"));

        // Position 1 counts the header, matching the row at child index 1.
        list.performItemClick(row, 1, 0);
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());
        assertEquals(anna.openid, ((UserCenterActParam) user.getParcelableExtra("extra_param")).url);
    }

    @Test
    public void noMatchShowsTheEmptyStateAndABlankQueryAsksNothing() {
        store.addUser("Anna");
        // Spaces only: trimmed to empty, so no request is sent and the initial picture stays.
        searchFor("   ");
        assertTrue(server.received("/pages/findUser").isEmpty());
        assertTrue(search.findViewById(R.id.search_initial_iv).isShown());

        // No nickname contains "zed", so the empty layout replaces the result list.
        searchFor("zed");
        assertTrue(search.findViewById(R.id.search_empty_layout).isShown());
        assertTrue(!search.findViewById(R.id.search_list_container).isShown());
    }
}

/*
 * Tests the user filter screen and its results screen under Robolectric against the stub server.
 * setUp logs in a user, gives the device a network location fix and waits until LocateManager
 * reports those coordinates. The scan test seeds four users of whom only one fits, sets gender, an
 * age range dragged on the RangeSeekBar and a distance, then follows the scan intent into
 * UserFilterResultAct and checks both the request parameters and the single result. The last test
 * opens the results screen directly and expects the nothing-found title when no user is in range.
 */
package com.cm.show.ui.act.main.userfilter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.ui.RangeSeekBar;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Calendar;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The user filter, started by Android from an intent naming it, and its results. */
@RunWith(RobolectricTestRunner.class)
public class UserFilterActivityTest {
    /**
     * The device's position, near which the matching users are placed; the scan request must carry
     * this latitude.
     */
    private static final double LAT = 48.85;
    private static final double LOG = 2.35;

    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        // the cards' loading animations loop until their pictures show: frames run as time passes
        ShadowChoreographer.setPaused(true);
        server.reset();
        Events.unstick();
        Store.User me = store.addUser("Me");
        Login.as(store, me);
        // the device knows where it is
        Context app = RuntimeEnvironment.getApplication();
        LocationManager service = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(service).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LOG);
        shadowOf(service).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Waits until LocateManager reports exactly the fix set above; comparing with == works
        // because the values are copied from the same constants.
        Await.until("the location", () -> {
            UserLocation at = LocateManager.getInstance().getUserLocation();
            return at.latitude == LAT && at.longitude == LOG;
        });
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** A user of that gender and age whose latest video was posted at that place. */
    private Store.Video user(String name, String gender, int age, String lat, String log) {
        Store.User u = store.addUser(name);
        u.gender = gender;
        // The birthday is the first of January of the current year minus age, so the user has
        // already reached that age this year; age 25 gives a year 25 before the current one.
        u.birthday = (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
        Store.Video v = store.addVideo(u.openid, name);
        v.lat = lat;
        v.log = log;
        return v;
    }

    /** Drags a thumb of the range bar from one age to another, as a finger does. */
    private static void drag(RangeSeekBar bar, int from, int to) {
        // the thumbs take their places when the bar is drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float density = bar.getResources().getDisplayMetrics().density;
        // The first age starts 15dp in from the left edge, 3dp plus 12dp scaled by density, and
        // the same inset is kept on the right.
        float start = 3 * density + 12 * density;
        // Pixels per year of age: at density 1 on a bar 330px wide, with a span of 50 years
        // between the limits, unit is (330 - 30) / 50 = 6px.
        float unit = (bar.getWidth() - 2 * start) / (UserFilterParam.AGE_MAX_LIMIT - UserFilterParam.AGE_MIN_LIMIT);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch goes down on the current age's mark, so it grabs that thumb, and then moves to
        // the new age within 100ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                start + (from - UserFilterParam.AGE_MIN_LIMIT) * unit, y, 0));
        // The finger stops half a unit past the target age's mark, in the middle of its step, so
        // the position still reads as the target age once it is cut down to whole years.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE,
                start + (to - UserFilterParam.AGE_MIN_LIMIT + 0.5f) * unit, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
                start + (to - UserFilterParam.AGE_MIN_LIMIT + 0.5f) * unit, y, 0));
    }

    @Test
    public void scanFindsTheUsersMatchingTheChosenGenderAgesAndDistance() {
        // Only the near girl fits all three choices: the boy has the wrong gender, the older girl
        // at 40 is over the range of 20 to 30, and the far girl is far outside the distance.
        Store.Video match = user("Near girl", "2", 25, "48.80", "2.35");
        user("Near boy", "1", 25, "48.80", "2.35");
        user("Older girl", "2", 40, "48.80", "2.35");
        user("Far girl", "2", 25, "40.71", "-74.00");

        UserFilterActivity filter = Screens.open(UserFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFilterActivity.class));
        filter.findViewById(R.id.gender_female).performClick();
        RangeSeekBar ages = filter.findViewById(R.id.ageRangeSeekBar);
        // drag needs the bar's real width, which only exists once the page has been laid out.
        Await.until("the laid out page", () -> ages.getWidth() > 0);
        drag(ages, filter.minAge, 20);
        drag(ages, filter.maxAge, 30);
        ((SeekBar) filter.findViewById(R.id.distance_seekbar)).setProgress(10);
        Await.settle();
        assertEquals("20", ((TextView) filter.findViewById(R.id.age_left_tv)).getText().toString());
        String km = ((TextView) filter.findViewById(R.id.distance_tv)).getText().toString().replace("km", "");
        filter.findViewById(R.id.scan_btn).performClick();

        Intent scan = shadowOf(filter).getNextStartedActivity();
        assertEquals(UserFilterResultAct.class.getName(), scan.getComponent().getClassName());
        UserFilterResultAct results = Screens.open(UserFilterResultAct.class, scan);
        // The results screen sends /pages/select and moves to the RESULT state once the answer
        // comes back; the first such request holds the chosen filter.
        Await.until("the result", () -> results.state == UserFilterResultState.RESULT);
        Request sent = server.received("/pages/select").get(0);
        assertEquals("2", sent.param("gender"));
        assertEquals("20", sent.param("minAge"));
        assertEquals("30", sent.param("maxAge"));
        assertEquals(km, sent.param("maxDistance"));
        assertEquals(LAT, Double.parseDouble(sent.param("lat")), 0.001);
        assertEquals(1, results.adapter.getCount());
        // The single card's key is the matching video's resid, and its name only shows once the
        // list has laid the card out.
        assertEquals(match.resid, results.adapter.cards.get(0).key);
        Await.until("the card", () -> results.listView.findViewById(R.id.userNameTv) != null
                && results.listView.findViewById(R.id.userNameTv).isShown());
        assertEquals("Near girl", ((TextView) results.listView.findViewById(R.id.userNameTv)).getText().toString());
    }

    @Test
    public void noMatchShowsNothingFound() {
        user("Far girl", "2", 25, "40.71", "-74.00");
        // Opened directly with a plain intent rather than from the filter; the only seeded user is
        // far away, so the result is empty and the title shows the nothing_found text.
        UserFilterResultAct results = Screens.open(UserFilterResultAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFilterResultAct.class));
        Await.until("the result", () -> results.state == UserFilterResultState.RESULT);
        assertEquals(0, results.adapter.getCount());
        assertEquals(results.getString(R.string.nothing_found),
                ((TextView) results.findViewById(R.id.titleTV)).getText().toString());
    }
}

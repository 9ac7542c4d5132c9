/*
 * Drives the address picker as a user does: a country is picked by item click, then on the city
 * list the side bar is touched within a letter's band and a city row is clicked. Helpers that act
 * idle the main looper afterwards, so posted work has run before the asserts. Results are checked
 * through the finish, result code 1 and the "address_key" extra.
 */
package com.cm.show.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.show.pages.setting.view.SideBar;
import com.cmcm.shine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The address picker the profile editor opens: countries, then cities with an A-Z side bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class AddressActivityTest {

    private static AddressActivity open() {
        return Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)).setup().get();
    }

    private static void pickCountry(AddressActivity activity, String name) {
        ListView countries = activity.findViewById(R.id.country_list_view);
        // A name with no match makes get() throw NoSuchElementException.
        int position = activity.addressBean.country.indexOf(activity.addressBean.country.stream()
                .filter(c -> c.name.equals(name)).findFirst().get());
        countries.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AddressActivity activity) {
        return activity.titleView.getText().toString();
    }

    /**
     * x is fixed at 5, so only y decides which part of the view is touched.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only direct children are searched, and the first SideBar found is returned.
     */
    private static View sideBar(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SideBar) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no side bar");
    }

    @Test
    public void choosesACityThroughTheSideBar() {
        AddressActivity activity = open();
        pickCountry(activity, "United States");
        assertEquals("UNITED STATES", title(activity));

        ListView cities = activity.findViewById(R.id.city_list_view);
        View bar = sideBar((ViewGroup) cities.getParent());
        TextView letter = activity.findViewById(R.id.first_letter_view);
        // Height of one letter's band: for example, a 260 px bar with 26 letters gives 10 px
        // bands.
        float slot = bar.getHeight() / (float) SideBar.letters.length;
        // The +0.5 aims at the middle of S's band; with 10 px bands and S at index 18, the touch
        // lands at y = 185.
        touch(bar, MotionEvent.ACTION_DOWN, slot * (Arrays.asList(SideBar.letters).indexOf("S") + 0.5f));
        assertEquals("S", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The jump must have scrolled the city list past its first row.
        assertTrue(cities.getFirstVisiblePosition() > 0);
        touch(bar, MotionEvent.ACTION_UP, slot);
        assertEquals(View.GONE, letter.getVisibility());

        // Only rows now laid out are searched, so Seattle must be on screen after the jump;
        // otherwise seattle stays null and performClick throws.
        View seattle = null;
        for (int i = 0; i < cities.getChildCount(); i++) {
            TextView name = cities.getChildAt(i).findViewById(R.id.city_name_view);
            if ("Seattle".contentEquals(name.getText())) {
                seattle = name;
            }
        }
        seattle.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("Seattle,United States", shadowOf(activity).getResultIntent().getStringExtra("address_key"));
    }

    @Test
    public void backLeavesTheCityListAndOtherReturnsAtOnce() {
        AddressActivity activity = open();
        pickCountry(activity, "Japan");
        // Back on the city list returns to the country list instead of closing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.select_country), title(activity));

        // Other finishes at once without a city list, and the result is just "Other".
        pickCountry(activity, "Other");
        assertTrue(activity.isFinishing());
        assertEquals("Other", shadowOf(activity).getResultIntent().getStringExtra("address_key"));
    }
}

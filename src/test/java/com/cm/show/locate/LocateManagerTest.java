/*
 * Checks how LocateManager finds the user's place and country. A fix from the network provider is
 * stored in LocationConfig and returned by the next getUserLocation call.
 * GeocoderUtils.formatLocation falls back to the country name. The country code is looked up from
 * a debug setting first, then the SIM, then the locale.
 */
package com.cm.show.locate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.util.GeocoderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class LocateManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void fixFromTheLocationServiceIsKept() {
        LocationManager service = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabling the network provider lets the manager register a listener on it.
        shadowOf(service).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocateManager manager = LocateManager.getInstance();

        // asking for the location refreshes it in the background, from the network provider
        manager.getUserLocation();
        // Waits for the listener to appear, because the request is made off the calling thread.
        Await.until("the location request",
                () -> !shadowOf(service).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        shadowOf(service).simulateLocation(fix);
        // The doubles are compared exactly, which works only if the fix's values are stored
        // unchanged.
        Await.until("the kept fix", () -> LocationConfig.getLatitude() == -6.2 && LocationConfig.getLongitude() == 106.8);
        UserLocation location = manager.getUserLocation();
        assertEquals(-6.2, location.latitude, 0);
        assertEquals(106.8, location.longitude, 0);
    }

    @Test
    public void aPlaceWithNoAdminAreaIsNamedByItsCountry() {
        // Only the first and fourth fields carry values here, and the first, the country, is what
        // comes back.
        assertEquals("Indonesia", GeocoderUtils.formatLocation("Indonesia,null,null,Bekasi,null"));
    }

    @Test
    public void countryComesFromTheSettingThenTheSimThenTheLocale() {
        LocateManager manager = LocateManager.getInstance();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("id");
        ServiceConfigManager.getInstance().putString("debug_fake_country", "BR");
        // each process finds it once
        manager.countryCode = "";
        // The debug setting wins over the SIM's "id".
        assertEquals("BR", manager.getCountryCode());

        ServiceConfigManager.getInstance().putString("debug_fake_country", "");
        manager.countryCode = "";
        // With the setting empty, the SIM's lower-case iso comes back upper-cased.
        assertEquals("ID", manager.getCountryCode());

        shadowOf(phone).setSimCountryIso("");
        RuntimeEnvironment.setQualifiers("en-rGB");
        manager.countryCode = "";
        // With no SIM country, the locale's region is used.
        assertEquals("GB", manager.getCountryCode());
        // Cleared again so later tests in the same process look the country up afresh.
        manager.countryCode = "";
    }
}

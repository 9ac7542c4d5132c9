/*
 * Process-wide singleton that keeps the user's last coordinates and country code. getUserLocation
 * posts a RefreshLocationTask to the IO thread, which calls updateLocation to read a cached fix
 * from the best enabled provider and to request fresh ones. Fixes go through saveLocation into
 * both the LocationConfig preferences and the shared userLocation object. GPS requests are
 * throttled to one per ten minutes, and StopLocationUpdatesTask cancels them ten minutes later.
 * The public context field must be assigned before updateLocation or getCountryCode, since both
 * dereference it.
 */
package com.cm.show.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.utils.NetworkUtil;

import java.util.Locale;

public class LocateManager {
    private static final Object instanceLock = new Object();
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile LocateManager instance = null;
    /**
     * Earth radius in meters; distance uses the same value as a literal.
     */
    private final double earthRadius = 6378137.0d;
    public Context context;
    public String countryCode = "";
    /**
     * True only when the last updateLocation found a cached fix from the chosen provider,
     * regardless of later listener updates.
     */
    public boolean locationAvailable = false;
    /**
     * Starts at 0, so the first GPS request always passes the ten-minute check.
     */
    private long lastGpsRequestTime;
    private final long locationRefreshIntervalMs = 600000;
    LocationListener locationListener = new LocationUpdateListener(this);
    private final long minUpdateDistance = 5;
    private final long minUpdateIntervalMs = 10000;
    private UserLocation userLocation = new UserLocation();

    /**
     * Static access point to the private saveLocation for code outside this class.
     */
    static void onLocationUpdate(LocateManager manager, Location location) {
        manager.saveLocation(location);
    }

    private LocateManager() {
    }

    public static LocateManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new LocateManager();
                }
            }
        }
        return instance;
    }

    // Requests GPS updates at most once per ten minutes and stops them again after ten minutes.
    private void requestGpsUpdates(LocationManager locationManager) {
        if (System.currentTimeMillis() - this.lastGpsRequestTime > 600000) {
            this.lastGpsRequestTime = System.currentTimeMillis();
            locationManager.requestLocationUpdates("gps", 10000, 5.0f, this.locationListener);
            // The stop task removes every update registered for locationListener, so a pending
            // network single update is cancelled along with the GPS ones.
            IOThreadHandler.postDelayed(new StopLocationUpdatesTask(this, locationManager), 600000);
        }
    }

    private void saveLocation(Location location) {
        // A null fix or one at exactly 0,0 is ignored, because getUserLocation and distance treat
        // 0,0 as unknown.
        if (location != null && (location.getLatitude() != 0.0d || location.getLongitude() != 0.0d)) {
            LocationConfig.saveLatitude(location.getLatitude());
            LocationConfig.saveLongitude(location.getLongitude());
            this.userLocation.latitude = location.getLatitude();
            this.userLocation.longitude = location.getLongitude();
        }
    }

    public final void updateLocation() {
        Location location;
        LocationManager locationManager = (LocationManager) this.context.getSystemService("location");
        if (locationManager != null) {
            boolean gpsEnabled = locationManager.isProviderEnabled("gps");
            boolean networkEnabled = locationManager.isProviderEnabled("network");
            boolean passiveEnabled = locationManager.isProviderEnabled("passive");
            // Providers are tried in the order network, GPS, passive. When the network provider is
            // on but there is no connectivity, only GPS updates are requested, and the cached
            // network fix is still used.
            if (networkEnabled) {
                location = locationManager.getLastKnownLocation("network");
                if (NetworkUtil.isNetworkAvailable(ShowApplication.getInstance())) {
                    locationManager.requestSingleUpdate("network", this.locationListener, null);
                } else if (gpsEnabled) {
                    requestGpsUpdates(locationManager);
                }
            } else if (gpsEnabled) {
                location = locationManager.getLastKnownLocation("gps");
                requestGpsUpdates(locationManager);
            } else if (passiveEnabled) {
                location = locationManager.getLastKnownLocation("passive");
            } else {
                location = null;
            }
            if (location != null) {
                this.locationAvailable = true;
            } else {
                this.locationAvailable = false;
            }
            // The cached fix is saved at once; fresh fixes from the requested updates are
            // delivered later to locationListener.
            saveLocation(location);
        }
    }

    public final UserLocation getUserLocation() {
        // The refresh runs asynchronously, so the returned value reflects earlier fixes, not this
        // refresh.
        IOThreadHandler.post(new RefreshLocationTask(this));
        // When no fix is held, this falls back through LocateUtils to the stored preferences and
        // then to CityUtil. The returned object is shared, and later fixes overwrite it in place.
        if (this.userLocation == null || (this.userLocation.latitude == 0.0d && this.userLocation.longitude == 0.0d)) {
            this.userLocation = new UserLocation();
            this.userLocation.latitude = LocateUtils.getLatitude();
            this.userLocation.longitude = LocateUtils.getLongitude();
        }
        return this.userLocation;
    }

    // Haversine distance in meters; 0 when either point is unknown.
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        // A point at exactly 0,0 counts as unknown. Degrees are converted to radians, and the
        // haversine central angle is scaled by 6378137 m and rounded to four decimals. Example:
        // 0,0.5 to 1,0.5 spans one degree of latitude, which gives about 111319.4908 m.
        if ((lat1 == 0.0d && lon1 == 0.0d) || (lat2 == 0.0d && lon2 == 0.0d)) {
            return 0.0d;
        }
        double radLat1 = (3.141592653589793d * lat1) / 180.0d;
        double radLat2 = (3.141592653589793d * lat2) / 180.0d;
        double deltaLon = ((lon1 - lon2) * 3.141592653589793d) / 180.0d;
        return ((double) Math.round((Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2.0d), 2.0d) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(deltaLon / 2.0d), 2.0d)))) * 2.0d) * 6378137.0d * 10000.0d)) / 10000.0d;
    }

    public final String getCountryCode() {
        // The code is resolved once and cached, and any non-empty value is returned from then on.
        // Sources are tried in order: the debug_fake_country config value as stored, the SIM
        // country ISO in upper case, the resources locale country, and finally Global.
        if (TextUtils.isEmpty(this.countryCode)) {
            this.countryCode = ServiceConfigManager.getInstance().getString("debug_fake_country", "");
            if (TextUtils.isEmpty(this.countryCode)) {
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                if (telephonyManager != null) {
                    this.countryCode = telephonyManager.getSimCountryIso();
                }
                if (!TextUtils.isEmpty(this.countryCode)) {
                    this.countryCode = this.countryCode.toUpperCase();
                } else {
                    Locale locale = this.context.getResources().getConfiguration().locale;
                    if (locale == null || TextUtils.isEmpty(locale.getCountry())) {
                        this.countryCode = "Global";
                    } else {
                        this.countryCode = locale.getCountry();
                    }
                }
            }
        }
        return this.countryCode;
    }
}

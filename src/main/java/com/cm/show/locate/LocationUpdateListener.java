/*
 * Forwards each location fix from the platform's location callbacks to
 * LocateManager.onLocationUpdate along with the manager it was built with; the status and provider
 * callbacks do nothing.
 */
package com.cm.show.locate;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each fix from Android's location service to LocateManager, which stores it.
 */
final class LocationUpdateListener implements LocationListener {
    final LocateManager manager;

    LocationUpdateListener(LocateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocateManager.onLocationUpdate(manager, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

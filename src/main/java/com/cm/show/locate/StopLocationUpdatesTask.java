/*
 * Runnable posted ten minutes after a GPS request. It unregisters the manager's shared
 * locationListener from the given LocationManager, which also cancels any other updates still
 * pending for that listener.
 */
package com.cm.show.locate;

import android.location.LocationManager;

final class StopLocationUpdatesTask implements Runnable {
    final LocateManager manager;
    final LocationManager locationManager;

    StopLocationUpdatesTask(LocateManager locateManager, LocationManager locationManager) {
        this.manager = locateManager;
        this.locationManager = locationManager;
    }

    @Override
    public final void run() {
        if (this.locationManager != null && this.manager.locationListener != null) {
            this.locationManager.removeUpdates(this.manager.locationListener);
        }
    }
}

/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.ProfileTracker): tracks from creation
 * until stopTracking, and hears every change of Profile.setCurrentProfile.
 */
package com.facebook;

public abstract class ProfileTracker {

    private boolean tracking;

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!tracking) {
            Profile.addTracker(this);
            tracking = true;
        }
    }

    public void stopTracking() {
        if (tracking) {
            Profile.removeTracker(this);
            tracking = false;
        }
    }

}

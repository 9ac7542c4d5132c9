/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.Profile): the public profile of the
 * signed-in identity. Setting the current profile notifies every tracking ProfileTracker.
 */
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Profile {

    private static Profile currentProfile;
    private static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();

    private final String id;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String name;
    private final Uri linkUri;
    private final String pictureUrl;

    public Profile(String id, String firstName, String middleName, String lastName, String name,
            Uri linkUri) {
        this(id, firstName, middleName, lastName, name, linkUri, null);
    }

    public Profile(String id, String firstName, String middleName, String lastName, String name,
            Uri linkUri, String pictureUrl) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
        this.pictureUrl = pictureUrl;
    }

    public static Profile getCurrentProfile() {
        synchronized (trackers) {
            return currentProfile;
        }
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        List<ProfileTracker> toNotify;
        synchronized (trackers) {
            old = currentProfile;
            currentProfile = profile;
            toNotify = new ArrayList<ProfileTracker>(trackers);
        }
        // Trackers hear the change here directly, on the caller's thread; the SDK sends it as a
        // local broadcast and also caches the profile in preferences.
        if (old == profile || (old != null && old.equals(profile))) {
            return;
        }
        for (ProfileTracker tracker : toNotify) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    static void addTracker(ProfileTracker tracker) {
        synchronized (trackers) {
            if (!trackers.contains(tracker)) {
                trackers.add(tracker);
            }
        }
    }

    static void removeTracker(ProfileTracker tracker) {
        synchronized (trackers) {
            trackers.remove(tracker);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picture URL the identity names, or the Graph picture path of the id, with the size asked.
     */
    public Uri getProfilePictureUri(int width, int height) {
        // Unlike the SDK, the path carries no Graph API version, and a size of zero or less is
        // sent as 0 rather than left out or refused.
        String base = pictureUrl != null ? pictureUrl
                : "https://graph.facebook.com/" + id + "/picture";
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("width", String.valueOf(Math.max(width, 0)))
                .appendQueryParameter("height", String.valueOf(Math.max(height, 0)))
                .build();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile o = (Profile) other;
        // linkUri takes no part in this comparison, though the SDK compares it.
        return eq(id, o.id) && eq(name, o.name) && eq(firstName, o.firstName)
                && eq(middleName, o.middleName) && eq(lastName, o.lastName)
                && eq(pictureUrl, o.pictureUrl);
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0) * 31 + (name != null ? name.hashCode() : 0);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "{Profile id:" + id + " name:" + name + "}";
    }
}

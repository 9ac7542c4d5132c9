/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.AccessToken): the token of the identity
 * the stand-in's LoginManager signed in, held in memory as the current token.
 */
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;

    public AccessToken(String accessToken, String applicationId, String userId,
            java.util.Collection<String> permissions, java.util.Collection<String> declinedPermissions) {
        // The SDK rejects a null or empty token, app id or user id here; this stub keeps them.
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions != null
                ? new HashSet<String>(permissions) : new HashSet<String>());
        this.declinedPermissions = Collections.unmodifiableSet(declinedPermissions != null
                ? new HashSet<String>(declinedPermissions) : new HashSet<String>());
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        // Shows the raw token, which the SDK masks by default.
        return "{AccessToken token:" + token + " permissions:" + permissions + "}";
    }
}

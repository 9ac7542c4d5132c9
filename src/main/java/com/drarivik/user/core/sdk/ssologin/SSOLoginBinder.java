/*
 * Answers SSOLogin binder queries from shared state: user fields come from
 * UserParamManager.params, while the package name, signature digest and version come from
 * MainEntry. Every getter checks its source for null first. When a source is missing, user strings
 * and the avatar come back null, the user type comes back 0, the package name and digest come back
 * empty, and the version comes back "1".
 */
package com.drarivik.user.core.sdk.ssologin;

import android.graphics.Bitmap;

import com.drarivik.user.core.MainEntry;
import com.drarivik.user.core.net.sdk.UserParamManager;
import com.drarivik.user.core.utils.sdk.BitmapUtil4WhatsApp;

final class SSOLoginBinder extends SSOLogin.Stub {
    final SSOLoginService service;
    /**
     * Captured once per binder, but params is read on each call, so a later reassignment of the
     * singleton's params is still seen.
     */
    private UserParamManager paramManager = UserParamManager.getInstance();

    SSOLoginBinder(SSOLoginService service) {
        this.service = service;
    }

    @Override
    public final String getEmail() {
        String email = null;
        if (paramManager != null && paramManager.params != null) {
            email = paramManager.params.email;
        }
        return email;
    }

    @Override
    public final String getSignatureMd5() {
        String md5 = "";
        if (MainEntry.context == null) {
            return md5;
        }
        // SSOLoginUtil can yield null when the digest is unavailable, so null is mapped to an
        // empty string and this method never returns null.
        md5 = SSOLoginUtil.getSignatureMd5(MainEntry.context);
        if (md5 == null) {
            md5 = "";
        }

        return md5;
    }

    @Override
    public final String getPackageName() {
        String packageName = "";
        if (MainEntry.context == null) {
            return packageName;
        }
        packageName = MainEntry.context.getPackageName();
        return packageName;
    }

    @Override
    public final String getRefreshToken() {
        String refreshToken = null;
        if (paramManager != null && paramManager.params != null) {
            refreshToken = paramManager.params.refreshToken;
        }
        return refreshToken;
    }

    @Override
    public final String getAccessToken() {
        String accessToken = null;
        if (paramManager != null && paramManager.params != null) {
            accessToken = paramManager.params.accessToken;
        }
        return accessToken;
    }

    @Override
    public final String getVersion() {

        String version = "1";
        if (MainEntry.version != null) {
            version = MainEntry.version;
        }
        return version;

    }

    @Override
    public final int getUserType() {
        int type = 0;
        if (paramManager != null && paramManager.params != null) {
            type = paramManager.params.type;
        }
        return type;
    }

    @Override
    public final String getUserId() {
        String userId = null;
        if (paramManager != null && paramManager.params != null) {
            userId = paramManager.params.userId;
        }
        return userId;
    }

    @Override
    public final Bitmap getAvatar() {
        Bitmap avatar = null;
        if (paramManager != null) {
            // The decoded value is passed to the bitmap decoder as Base64 image data; if it is
            // null, decoding is skipped and null is returned.
            String avatarBase64 = paramManager.getDecodedValue();
            if (avatarBase64 != null) {
                avatar = BitmapUtil4WhatsApp.decodeBitmap(avatarBase64);
            }
        }
        return avatar;
    }
}

package com.cm.show.navigate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.photo.camera.CameraActivity;

/**
 * Where the app goes at start and after the camera: the camera first when the login is valid,
 * else the first-login screen. A video recorded before logging in waits here (its upload's cache
 * key and description) until the login is done, as does the home tab the camera asked for.
 */
public final class ShineNavigation {

    /** extra_page_from of a camera opened by the start navigation. */
    private static final byte CAMERA_PAGE_FROM_NAVIGATION = 8;

    private static String previewPath;
    private static String previewDesc;
    private static MainActivity.NavigateTab navigateTab;
    private static boolean userLoggedOut;

    private ShineNavigation() {
    }

    /**
     * A user is logged in with a session the app's server accepts.
     */
    public static boolean checkLoginValid() {
        return LoginDataHelper.getInstance().isLogin()
                && !TextUtils.isEmpty(ShineLoginUserInfo.getToken());
    }

    public static synchronized boolean hasPreviewData() {
        return !TextUtils.isEmpty(previewPath);
    }

    /**
     * The camera-first start is on until the user asks to log out.
     */
    public static synchronized boolean isEnabled() {
        return !userLoggedOut;
    }

    /**
     * A fresh start: no video waits and no tab is asked for.
     */
    public static synchronized void reset() {
        previewPath = null;
        previewDesc = null;
        navigateTab = null;
        userLoggedOut = false;
    }

    public static synchronized void markUserLoggedOut() {
        userLoggedOut = true;
        previewPath = null;
        previewDesc = null;
        navigateTab = null;
    }

    public static synchronized void setPreviewPath(String path) {
        previewPath = path;
    }

    public static synchronized void setPreviewDesc(String desc) {
        previewDesc = desc;
    }

    public static synchronized void setNavigateTab(MainActivity.NavigateTab tab) {
        navigateTab = tab;
    }

    public static synchronized void clearNavigateTab() {
        navigateTab = null;
    }

    /**
     * The camera, opened by the navigation, with the waiting video if there is one.
     */
    public static synchronized Intent createCameraIntent(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra_page_from", CAMERA_PAGE_FROM_NAVIGATION);
        if (!TextUtils.isEmpty(previewPath)) {
            intent.putExtra("extra_preview_path", previewPath);
            intent.putExtra("extra_preview_desc", previewDesc);
        }
        return intent;
    }

    /**
     * The home shell on the tab the camera asked for (the home page when none).
     */
    public static synchronized Intent createMainIntent(Context context) {
        if (MainActivity.NavigateTab.NAVIGATE_PERSONAL == navigateTab) {
            return MainActivity.buildPersonalIntent(context);
        }
        return MainActivity.buildMainIntent(context, 0, false, false);
    }
}

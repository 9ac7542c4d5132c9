/*
 * Opens a store page for a package and, when rating this app, shows a floating hint overlay.
 * openStoreLink first tries the store app's main activity and falls back to a web link. If the
 * installed store is at least 4.9.13 and the animation is wanted, scheduleShow posts
 * ToastShowRunnable to the main thread after one second. That runnable fills the view fields of
 * the shared singleton, ToastAnimatorListener animates its icon, and ToastHideRunnable calls hide
 * after three seconds to remove the overlay.
 */
package com.cm.show.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.run.MainThreadHandler;
import com.cm.crash.Env;
import com.cm.show.application.ShowApplication;
import com.cm.show.push.ComponentUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class GpUtil {
    /**
     * Built lazily with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    private static volatile GpUtil instance;
    Context context;
    WindowManager windowManager;
    /**
     * This and the view fields below are set by ToastShowRunnable and cleared by hide, so they
     * stay null until an overlay is shown.
     */
    View toastView;
    final LayoutInflater inflater;
    ImageView iconView;
    TextView textView;
    Interpolator interpolator;
    ValueAnimator animator;
    Handler handler;
    /**
     * One instance is kept, so hide can remove the exact callback that was posted.
     */
    Runnable hideRunnable = new ToastHideRunnable(this);

    /**
     * The context from the first call is kept for the life of the process; the context argument of
     * later calls is ignored.
     */
    private static GpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (GpUtil.class) {
                if (instance == null) {
                    instance = new GpUtil(context);
                }
            }
        }
        return instance;
    }

    private GpUtil(Context ctx) {
        context = ctx;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public static void rateApp() {
        final Context context = ShowApplication.getContext();
        final String name = Env.getAppPackageName();
        GpUtil.getInstance(context).openStoreLink(name, true);
    }

    public static void openMarket(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            GpUtil.getInstance(ShowApplication.getContext()).openStoreLink(pkgName, false);
        }
    }

    private void openStoreLink(String packageName, boolean needShowAnimation) {
        // The intent is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
        // is set.
        final Context context = ShowApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Targets the store app's activity directly; if it cannot be started, the web link in the
        // else branch is tried.
        intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        boolean result = ComponentUtils.startActivitySafely(context, intent);
        if (result) {
            if (isVendingVersionOk(context) && needShowAnimation) {
                scheduleShow();
            }
        } else {
            Intent fallbackIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentUtils.startActivitySafely(context, fallbackIntent);
            // The overlay is scheduled even when the web fallback was used, as long as the
            // installed store app is recent enough.
            if (isVendingVersionOk(context) && needShowAnimation) {
                scheduleShow();
            }
        }
    }

    /**
     * @return true if the installed vending version is equal to
     * or greater than "4.9.13"
     */
    private static boolean isVendingVersionOk(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo vendingPkgInfo = pm.getPackageInfo("com.android.vending",
                    PackageManager.GET_ACTIVITIES);
            // Versions are compared field by field, e.g. "5.0.1" against "4.9.13" gives 1 at the
            // first field.
            int result = compareVersion(vendingPkgInfo.versionName, "4.9.13");
            return result >= 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int compareVersion(String version, String target) {
        String[] a = version.split("\\.");
        String[] b = target.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing fields count as 0, so "4.9" equals "4.9.0"; a field such as "13-beta" reads
            // as 13.
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        long n = 0;
        // Reading stops after 18 digits, which keeps the value below Long.MAX_VALUE; a field with
        // no leading digit reads as 0.
        for (int i = 0; i < part.length() && i < 18 && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }

    /**
     * Show the toast overlay after one second
     */
    private void scheduleShow() {
        ToastShowRunnable showRunnable = new ToastShowRunnable(this);
        long delayMills = 1000;
        MainThreadHandler.postDelayed(showRunnable, delayMills);
    }

    /**
     * Synchronized, so a posted hide and a direct call cannot both remove the view; the second
     * caller sees toastView as null.
     */
    public final synchronized void hide() {
        if (toastView != null) {
            if (handler != null) {
                // Drops the pending delayed hide, so it does not fire after this call.
                handler.removeCallbacks(hideRunnable);
                handler = null;
            }
            windowManager.removeView(toastView);
            toastView = null;
        }
    }
}

package com.cm.show.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 组件调用帮助类
 */
public final class ComponentUtils {

    /**
     * 使用context的Context安全启动目标Activity
     * 
     * @param context a Context
     * @param intent an Intent
     * @return true - 启动成功 false - 启动失败
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Any exception from startActivity, such as no matching activity, is caught and turned
        // into false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null and non-Activity contexts give false, so only a finishing Activity gives true.
     */
    public static boolean isActivityFinishing(Context context) {
        return context != null && context instanceof Activity && ((Activity) context).isFinishing();
    }
}

/*
 * Converts sizes between pixels, dp and sp, and scales dp by the ratio of the screen to a
 * reference 720 by 1280 pixel layout at density 2. Only dipToPx and spToPx are public, passing
 * units 1 and 2 to convertDimension; results are truncated to int, so 1.5dp at density 3 gives 4.5
 * and then 4.
 */
package com.cm.common.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 1. Pixels (px): individual pixels in the pixel grid.
 * 2. Density-independent Pixels (dp): based on a 160dpi screen, where 1dp = 1px
 * 3. Scale-independent Pixels (sp): scalable pixels, combined with size to be legible
 * 4. Points (pt): 1/72 of an inch
 *    0.013888888 inch
 *    0.352777778 millimeters
 */
public class DimenUtils {
    private static final float EXCHANGE_SCALE = 2.0f;
    private static final float HEIGHT_SPLIT = 1280.0f;
    private static final float WIDTH_SPLIT = 720.0f;
    /**
     * The width and height ratios are computed on first use and then reused for the life of the
     * process; cachedWidthScale1280 holds the height ratio.
     */
    public static Float cachedWidthScale720;
    public static Float cachedWidthScale1280;

    /**
     * Units 1 and 2 are the platform dip and sp units; 6 and 7 divide pixels by density or scaled
     * density; 8 and 9 apply the height ratio with or without dp conversion; 10 applies the width
     * ratio to dp; any other unit yields 0.
     */
    private static float convertDimension(Context context, int unit, float value, DisplayMetrics metrics) {
        float result = 0.0f;
        switch (unit) {
            case 1:
            case 2:
                return TypedValue.applyDimension(unit, value, metrics);
            case 6:
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
            case 8:
                return TypedValue.applyDimension(1, getHeightScale(context) * value, metrics);
            case 9:
                return getHeightScale(context) * value;
            case 10:
                if (cachedWidthScale720 == null) {
                    // Screen width in dp over 360: 1080 pixels at density 3 gives 2160 / 2160 =
                    // 1.0.
                    cachedWidthScale720 = Float.valueOf((((float) getScreenWidth(context)) * EXCHANGE_SCALE) / (WIDTH_SPLIT * getDensity(context)));
                }
                return TypedValue.applyDimension(1, cachedWidthScale720.floatValue() * value, metrics);
            default:
                return result;
        }
    }

    public static int dipToPx(Context context, float value) {
        return (int) convertDimension(context, 1, value, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float value) {
        return (int) convertDimension(context, 2, value, context.getResources().getDisplayMetrics());
    }

    private static float getHeightScale(Context context) {
        if (cachedWidthScale1280 == null) {
            cachedWidthScale1280 = Float.valueOf((((float) getScreenHeight(context)) * EXCHANGE_SCALE) / (HEIGHT_SPLIT * getDensity(context)));
        }
        return cachedWidthScale1280.floatValue();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}

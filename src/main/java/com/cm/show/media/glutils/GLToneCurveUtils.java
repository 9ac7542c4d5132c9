package com.cm.show.media.glutils;

/**
 * Where the tone curve (.acv, in assets) of each camera filter is.
 */
public final class GLToneCurveUtils {
    private GLToneCurveUtils() {
    }

    /**
     * The asset path of the filter's curve: 2 Milk, 3 Gramophone, 4 Ocean, 6 Rise, 7 First Love,
     * 8 Hollywood, 9 Jakarta; any other id gets the identity curve.
     */
    public static String getPathForToneCurveFilter(int filterId) {
        switch (filterId) {
            case 2:
                return "tone_curves/milk.acv";
            case 3:
                return "tone_curves/gramophone.acv";
            case 4:
                return "tone_curves/ocean.acv";
            case 6:
                return "tone_curves/rise.acv";
            case 7:
                return "tone_curves/first_love.acv";
            case 8:
                return "tone_curves/hollywood.acv";
            case 9:
                return "tone_curves/jakarta.acv";
            default:
                return "tone_curves/original.acv";
        }
    }
}

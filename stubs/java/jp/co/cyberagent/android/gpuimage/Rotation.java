// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.Rotation), which no
// registry serves in this package layout: the four frame rotations.
package jp.co.cyberagent.android.gpuimage;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Degrees to a rotation; anything but 90, 180 and 270 is NORMAL.
     */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }

    public int asInt() {
        return ordinal() * 90;
    }
}

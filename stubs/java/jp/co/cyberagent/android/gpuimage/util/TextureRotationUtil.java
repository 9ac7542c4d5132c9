// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil):
// texture coordinates of a full-screen quad for each rotation and flip.
package jp.co.cyberagent.android.gpuimage.util;

import jp.co.cyberagent.android.gpuimage.Rotation;

public class TextureRotationUtil {
    /** Coordinates matching the quad (-1,-1), (1,-1), (-1,1), (1,1). */
    public static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private TextureRotationUtil() {
    }

    /**
     * The coordinates rotated by the given quarter turns, then mirrored on each requested axis.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TEXTURE_NO_ROTATION.clone();
        // Each quarter turn moves every corner to the next one: (0,1)->(1,1)->(1,0)->(0,0).
        for (int turn = 0; turn < rotation.ordinal(); turn++) {
            for (int i = 0; i < coords.length; i += 2) {
                float x = coords[i];
                float y = coords[i + 1];
                coords[i] = y;
                coords[i + 1] = 1.0f - x;
            }
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}

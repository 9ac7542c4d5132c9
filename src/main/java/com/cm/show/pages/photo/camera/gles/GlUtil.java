package com.cm.show.pages.photo.camera.gles;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL error logging for the camera's render thread.
 */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /**
     * Logs any pending GL error with the operation name; GL errors are not fatal here.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.w(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}

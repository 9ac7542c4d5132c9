/*
 * Carries the settings handleStartRecording reads to begin encoding: frame size, bit rate, shared
 * EGL context, output file and callback.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.opengl.EGLContext;

import java.io.File;

public class TextureMovieEncoder$EncoderConfig {
    int width;
    int height;
    int bitRate;
    EGLContext sharedContext;
    File outputFile;
    TextureMovieEncoder$EncoderCallback callback;

    @Override
    public String toString() {
        // outputFile must be set, since toString calls its toString.
        return "EncoderConfig: " + width + "x" + height + " @" + bitRate +
                " to '" + outputFile.toString() + "' ctxt=" + sharedContext;
    }
}

package com.cm.show.media.process.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An effect renderer that reads each rendered frame back as a bitmap for the encoder.
 */
public class EffectGLRenderEncoder extends EffectGLRender {

    /**
     * Gets every rendered frame, upright, outputWidth x outputHeight.
     */
    public interface IEffectCallback {
        void onBitmap(Bitmap bitmap);
    }

    private final IEffectCallback callback;
    private final ByteBuffer pixels;
    /** One frame's ARGB pixels, reused: createBitmap copies them. */
    private final int[] argb;

    public EffectGLRenderEncoder(IEffectCallback callback) {
        this.callback = callback;
        pixels = ByteBuffer.allocateDirect(outputWidth * outputHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
        argb = new int[outputWidth * outputHeight];
    }

    /**
     * GL rows start at the bottom, so they are copied into the bitmap in reverse.
     */
    @Override
    protected void onFrameDrawn() {
        pixels.clear();
        GLES20.glReadPixels(0, 0, outputWidth, outputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        for (int y = 0; y < outputHeight; y++) {
            int src = (outputHeight - 1 - y) * outputWidth * 4;
            int dst = y * outputWidth;
            for (int x = 0; x < outputWidth; x++) {
                int r = pixels.get(src++) & 0xff;
                int g = pixels.get(src++) & 0xff;
                int b = pixels.get(src++) & 0xff;
                int a = pixels.get(src++) & 0xff;
                argb[dst + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        if (callback != null) {
            callback.onBitmap(bitmap);
        }
    }
}

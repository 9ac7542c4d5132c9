package com.cm.show.pages.photo.camera.mp4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.cm.show.application.ShowApplication;
import com.cm.show.media.glutils.GLToneCurveUtils;

import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The camera's filters, made once for a preview size: the style filters by type (tone curves;
 * 9 adds the Jakarta overlay), the beauty smoothing and the tone filter that lifts dark frames.
 */
public class CameraFilterTools {
    /** Lifts shadows and brightness; applied at the metered darkness of each frame. */
    private static final float[] BRIGHTEN_MATRIX = {
            1.3f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.3f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.3f, 0.0f,
            0.1f, 0.1f, 0.1f, 1.0f};

    /** The Jakarta overlay, shared by all instances. */
    public static Bitmap sharedBitmap;

    public GPUImageFilter originalFilter;
    public GPUImageFilter styleFilter2;
    public GPUImageFilter styleFilter3;
    public GPUImageFilter styleFilter4;
    public GPUImageFilter styleFilter6;
    public GPUImageFilter styleFilter7;
    public GPUImageFilter styleFilter8;
    public GPUImageFilter styleFilter9;
    public GPUImageFilter beautyFilter;
    public GPUImageFilter extraFilter;
    public GPUImageColorMatrixFilter toneFilter;

    public CameraFilterTools(int width, int height) {
        originalFilter = new GPUImageFilter();
        styleFilter2 = createToneCurveFilter(2);
        styleFilter3 = createToneCurveFilter(3);
        styleFilter4 = createToneCurveFilter(4);
        styleFilter6 = createToneCurveFilter(6);
        styleFilter7 = createToneCurveFilter(7);
        styleFilter8 = createToneCurveFilter(8);
        GPUImageAlphaBlendFilter overlay = new GPUImageAlphaBlendFilter(0.6f);
        overlay.setBitmap(getAlphaBitmap());
        extraFilter = overlay;
        GPUImageFilterGroup jakarta = new GPUImageFilterGroup();
        jakarta.addFilter(createToneCurveFilter(9));
        jakarta.addFilter(extraFilter);
        styleFilter9 = jakarta;
        beautyFilter = new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER,
                beautyShader(width > 0 ? width : 640, height > 0 ? height : 480));
        toneFilter = new GPUImageColorMatrixFilter(0.0f, BRIGHTEN_MATRIX);
    }

    private static GPUImageFilter createToneCurveFilter(int filterType) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        try {
            filter.setFromCurveFileInputStream(ShowApplication.getContext().getAssets()
                    .open(GLToneCurveUtils.getPathForToneCurveFilter(filterType)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }

    /**
     * Averages each pixel with its neighbours two texels away where they are close in colour,
     * which smooths skin and keeps edges.
     */
    private static String beautyShader(int width, int height) {
        String dx = String.valueOf(2.0f / width);
        String dy = String.valueOf(2.0f / height);
        return ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    highp vec2 dx = vec2(" + dx + ", 0.0);\n"
                + "    highp vec2 dy = vec2(0.0, " + dy + ");\n"
                + "    lowp vec4 center = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec4 sum = center;\n"
                + "    lowp float weight = 1.0;\n"
                + "    lowp vec4 c;\n"
                + "    lowp float w;\n"
                + "    c = texture2D(inputImageTexture, textureCoordinate + dx); w = 1.0 - min(distance(c, center) * 4.0, 1.0); sum += c * w; weight += w;\n"
                + "    c = texture2D(inputImageTexture, textureCoordinate - dx); w = 1.0 - min(distance(c, center) * 4.0, 1.0); sum += c * w; weight += w;\n"
                + "    c = texture2D(inputImageTexture, textureCoordinate + dy); w = 1.0 - min(distance(c, center) * 4.0, 1.0); sum += c * w; weight += w;\n"
                + "    c = texture2D(inputImageTexture, textureCoordinate - dy); w = 1.0 - min(distance(c, center) * 4.0, 1.0); sum += c * w; weight += w;\n"
                + "    gl_FragColor = vec4((sum / weight).rgb, center.a);\n"
                + "}";
    }

    /**
     * Destroys an initialised filter's GL program; null is ignored.
     */
    public static void releaseFilter(GPUImageFilter filter) {
        if (filter != null && filter.isInitialized()) {
            filter.destroy();
        }
    }

    /**
     * The Jakarta overlay: a warm vignette, clear in the middle and darker toward the corners.
     * Made once and kept in sharedBitmap.
     */
    public static Bitmap getAlphaBitmap() {
        if (sharedBitmap == null || sharedBitmap.isRecycled()) {
            int size = 256;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new RadialGradient(size / 2f, size / 2f, size * 0.75f,
                    new int[]{Color.TRANSPARENT, Color.argb(170, 90, 40, 10)}, null, Shader.TileMode.CLAMP));
            new Canvas(bitmap).drawRect(0, 0, size, size, paint);
            sharedBitmap = bitmap;
        }
        return sharedBitmap;
    }
}

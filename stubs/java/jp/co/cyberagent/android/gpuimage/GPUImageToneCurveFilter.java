// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter):
// maps each RGB channel through curves read from a Photoshop .acv file, looked up in a 256x1
// texture.
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    public static final String TONE_CURVE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D toneCurveTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float r = texture2D(toneCurveTexture, vec2(color.r, 0.0)).r;\n"
            + "    lowp float g = texture2D(toneCurveTexture, vec2(color.g, 0.0)).g;\n"
            + "    lowp float b = texture2D(toneCurveTexture, vec2(color.b, 0.0)).b;\n"
            + "    gl_FragColor = vec4(r, g, b, color.a);\n"
            + "}";

    private final int[] toneCurveTexture = {OpenGlUtils.NO_TEXTURE};
    private int toneCurveTextureUniformLocation;
    /** Output level 0..255 for each input level, per channel. */
    private final int[] red = identity();
    private final int[] green = identity();
    private final int[] blue = identity();

    public GPUImageToneCurveFilter() {
        super(NO_FILTER_VERTEX_SHADER, TONE_CURVE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        toneCurveTextureUniformLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        GLES20.glGenTextures(1, toneCurveTexture, 0);
        OpenGlUtils.bindLinear(toneCurveTexture[0]);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        updateToneCurveTexture();
    }

    @Override
    public void onDestroy() {
        GLES20.glDeleteTextures(1, toneCurveTexture, 0);
        toneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        if (toneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
            GLES20.glUniform1i(toneCurveTextureUniformLocation, 3);
        }
    }

    /**
     * Reads an .acv file: version and curve count (16 bits each), then per curve a point count and
     * (output, input) pairs. Curve 0 is the composite, applied after curves 1-3 (red, green, blue).
     * The stream is closed. Points are joined by straight lines.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream data = new DataInputStream(input);
            data.readShort();
            int curveCount = data.readShort();
            int[][] curves = new int[curveCount][];
            for (int c = 0; c < curveCount; c++) {
                int pointCount = data.readShort();
                int[] xs = new int[pointCount];
                int[] ys = new int[pointCount];
                for (int p = 0; p < pointCount; p++) {
                    ys[p] = data.readShort();
                    xs[p] = data.readShort();
                }
                curves[c] = interpolate(xs, ys);
            }
            int[] composite = curveCount > 0 ? curves[0] : identity();
            int[][] channels = {red, green, blue};
            for (int ch = 0; ch < 3; ch++) {
                int[] own = curveCount > ch + 1 ? curves[ch + 1] : identity();
                for (int i = 0; i < 256; i++) {
                    channels[ch][i] = composite[own[i]];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                updateToneCurveTexture();
            }
        });
    }

    private void updateToneCurveTexture() {
        if (toneCurveTexture[0] == OpenGlUtils.NO_TEXTURE) {
            return;
        }
        ByteBuffer bytes = ByteBuffer.allocateDirect(256 * 4);
        for (int i = 0; i < 256; i++) {
            bytes.put((byte) red[i]).put((byte) green[i]).put((byte) blue[i]).put((byte) 255);
        }
        bytes.position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bytes);
    }

    private static int[] identity() {
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = i;
        }
        return curve;
    }

    /**
     * The library fits a smooth spline through the control points instead. So the same .acv file
     * gives a curve with corners at each point here.
     */
    private static int[] interpolate(int[] xs, int[] ys) {
        if (xs.length == 0) {
            return identity();
        }
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            int p = 0;
            while (p < xs.length - 1 && xs[p + 1] < i) {
                p++;
            }
            int value;
            if (i <= xs[0]) {
                value = ys[0];
            } else if (p >= xs.length - 1) {
                value = ys[xs.length - 1];
            } else {
                int span = Math.max(1, xs[p + 1] - xs[p]);
                value = ys[p] + (ys[p + 1] - ys[p]) * (i - xs[p]) / span;
            }
            curve[i] = Math.max(0, Math.min(255, value));
        }
        return curve;
    }
}

// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter):
// mixes a bitmap over the input by the bitmap's alpha times the mix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

public class GPUImageAlphaBlendFilter extends GPUImageFilter {
    /**
     * The overlay is sampled at the input's own coordinate, while GPUImage's two-input filters
     * read a second coordinate that can be rotated separately.
     */
    public static final String ALPHA_BLEND_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform lowp float mixturePercent;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a * mixturePercent), base.a);\n"
            + "}";

    /**
     * The mix is fixed at construction, whereas GPUImage's filter can change it with setMix.
     */
    private final float mix;
    private int mixLocation;
    private int texture2Location;
    private int texture2 = OpenGlUtils.NO_TEXTURE;
    private Bitmap bitmap;

    /**
     * The no-argument mix is 1.0 here, where GPUImage's default is 0.5.
     */
    public GPUImageAlphaBlendFilter() {
        this(1.0f);
    }

    public GPUImageAlphaBlendFilter(float mix) {
        super(NO_FILTER_VERTEX_SHADER, ALPHA_BLEND_FRAGMENT_SHADER);
        this.mix = mix;
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
        texture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(mixLocation, mix);
        if (bitmap != null) {
            setBitmap(bitmap);
        }
    }

    /**
     * The overlay; uploaded on the next draw. A null or recycled bitmap is ignored.
     */
    public void setBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (texture2 == OpenGlUtils.NO_TEXTURE && !bitmap.isRecycled()) {
                    texture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (texture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
            texture2 = OpenGlUtils.NO_TEXTURE;
        }
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        if (texture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
            GLES20.glUniform1i(texture2Location, 3);
        }
    }
}

// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter):
// applies a 4x4 colour matrix, mixed with the input by the intensity.
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    public static final String COLOR_MATRIX_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp mat4 colorMatrix;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 output = color * colorMatrix;\n"
            + "    gl_FragColor = (intensity * output) + ((1.0 - intensity) * color);\n"
            + "}";

    private float intensity;
    /**
     * The matrix is fixed at construction, whereas GPUImage's filter can swap it with
     * setColorMatrix and also has a no-argument identity constructor.
     */
    private final float[] colorMatrix;
    private int colorMatrixLocation;
    private int intensityLocation;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        super(NO_FILTER_VERTEX_SHADER, COLOR_MATRIX_FRAGMENT_SHADER);
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void onInit() {
        super.onInit();
        colorMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setUniformMatrix4f(colorMatrixLocation, colorMatrix);
    }

    /**
     * The intensity is set at each draw, so frequent changes queue nothing.
     */
    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}

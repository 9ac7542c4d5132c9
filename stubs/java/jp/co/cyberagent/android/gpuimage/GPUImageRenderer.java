// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImageRenderer): the
// GLSurfaceView renderer that draws camera frames, converted to RGBA, through the current filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class GPUImageRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {
    static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private GPUImageFilter filter;
    private int glTextureId = OpenGlUtils.NO_TEXTURE;
    private SurfaceTexture surfaceTexture;
    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;
    private IntBuffer glRgbBuffer;
    private int outputWidth;
    private int outputHeight;
    private int imageWidth;
    private int imageHeight;
    private final Queue<Runnable> runOnDraw = new LinkedList<>();
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
        glCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(CUBE).position(0);
        glTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        // The library's renderer also wakes any threads waiting on its surface-changed lock here;
        // this stub has no such lock, so nothing is notified.
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        runAll(runOnDraw);
        // The library runs a second queue of end-of-draw tasks after the filter draws; this stub
        // has only the one queue, run above.
        filter.onDraw(glTextureId, glCubeBuffer, glTextureBuffer);
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    /**
     * Converts each frame to RGBA and uploads it on the GL thread, at most one frame queued.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        if (glRgbBuffer == null) {
            glRgbBuffer = IntBuffer.allocate(size.width * size.height);
        }
        if (runOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    GPUImageNativeLibrary.YUVtoRBGA(data, size.width, size.height, -1, -1, 0, glRgbBuffer.array());
                    glTextureId = OpenGlUtils.loadTexture(glRgbBuffer, size, glTextureId);
                    camera.addCallbackBuffer(data);
                    if (imageWidth != size.width) {
                        imageWidth = size.width;
                        imageHeight = size.height;
                        adjustImageScaling();
                    }
                }
            });
        }
    }

    /**
     * Feeds the camera through a surface texture made on the GL thread, and starts its preview.
     */
    public void setUpSurfaceTexture(final Camera camera) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                surfaceTexture = new SurfaceTexture(textures[0]);
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.setPreviewCallback(GPUImageRenderer.this);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setFilter(final GPUImageFilter newFilter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GPUImageFilter oldFilter = filter;
                filter = newFilter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                filter.init();
                GLES20.glUseProgram(filter.getProgram());
                filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    /**
     * Drops the current camera image; the next frame uploads a new texture.
     */
    public void deleteImage() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{glTextureId}, 0);
                glTextureId = OpenGlUtils.NO_TEXTURE;
            }
        });
    }

    /**
     * The tasks waiting for the next draw on the GL thread.
     */
    public Queue<Runnable> getRunOnDrawQueue() {
        return runOnDraw;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Camera frames come mirrored for the front camera; for a quarter turn the flips swap axes.
     */
    public void setRotationCamera(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
            setRotation(rotation, flipVertical, flipHorizontal);
        } else {
            setRotation(rotation, flipHorizontal, flipVertical);
        }
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        adjustImageScaling();
    }

    private void adjustImageScaling() {
        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // Only CENTER_CROP changes the coordinates here. The library also shrinks the quad for
        // CENTER_INSIDE so that the whole image fits, while this stub leaves the image stretched
        // over the whole output.
        if (imageWidth > 0 && outputWidth > 0 && scaleType == GPUImage.ScaleType.CENTER_CROP) {
            float width = outputWidth;
            float height = outputHeight;
            if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
                width = outputHeight;
                height = outputWidth;
            }
            float ratio = Math.max(width / imageWidth, height / imageHeight);
            float distHorizontal = (1 - width / (imageWidth * ratio)) / 2;
            float distVertical = (1 - height / (imageHeight * ratio)) / 2;
            for (int i = 0; i < textureCords.length; i += 2) {
                textureCords[i] = textureCords[i] == 0.0f ? distHorizontal : 1 - distHorizontal;
                textureCords[i + 1] = textureCords[i + 1] == 0.0f ? distVertical : 1 - distVertical;
            }
        }
        glTextureBuffer.clear();
        glTextureBuffer.put(textureCords).position(0);
    }

    private static void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }
}

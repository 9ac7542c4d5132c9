// Stand-in for GPUImage for Android 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup):
// runs its filters in order, each into an offscreen texture, the last one into the bound
// framebuffer.
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class GPUImageFilterGroup extends GPUImageFilter {
    protected final List<GPUImageFilter> mFilters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private final FloatBuffer glCubeBuffer;
    private final FloatBuffer glTextureBuffer;

    public GPUImageFilterGroup() {
        glCubeBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glCubeBuffer.put(GPUImageRenderer.CUBE).position(0);
        // Offscreen textures hold the image upside down, so the passes after the first flip back.
        float[] flipped = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        glTextureBuffer = ByteBuffer.allocateDirect(flipped.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        glTextureBuffer.put(flipped).position(0);
    }

    /**
     * Unlike the library, which flattens groups nested in a group into a single list of filters, a
     * group added here stays one entry and draws through its own onDraw.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : mFilters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        destroyFramebuffers();
        for (GPUImageFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
        int count = mFilters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            OpenGlUtils.bindLinear(frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!isInitialized() || mFilters.isEmpty()) {
            return;
        }
        int[] previousFramebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int texture = textureId;
        int last = mFilters.size() - 1;
        for (int i = 0; i <= last; i++) {
            boolean isLast = i == last || frameBuffers == null;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, isLast ? previousFramebuffer[0] : frameBuffers[i]);
            if (isLast) {
                GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            } else {
                GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            GPUImageFilter filter = mFilters.get(i);
            if (i == 0) {
                filter.onDraw(texture, cubeBuffer, textureBuffer);
            } else {
                filter.onDraw(texture, glCubeBuffer, glTextureBuffer);
            }
            if (isLast) {
                break;
            }
            texture = frameBufferTextures[i];
        }
    }

    private void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }
}

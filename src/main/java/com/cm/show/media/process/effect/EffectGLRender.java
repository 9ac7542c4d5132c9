package com.cm.show.media.process.effect;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.cm.show.media.process.decode.BaseVideoPlayer;
import com.cm.show.pages.photo.camera.gles.FullFrameRect;
import com.cm.show.pages.photo.camera.gles.Texture2dProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Renders decoded video frames through a GPUImage filter offscreen. The decoder draws into the
 * Surface of an external texture; each frame is copied into an RGBA texture and drawn through
 * filter (or the plain outputFilter) into an offscreen surface of outputWidth x outputHeight.
 * Everything runs on the thread that created it, which keeps the EGL context current.
 */
public class EffectGLRender implements BaseVideoPlayer.IDecodeSurfaceContainer,
        SurfaceTexture.OnFrameAvailableListener {
    /** How long a frame may take to reach the texture, in ms. */
    private static final long FRAME_WAIT_MS = 500;
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    public GPUImageFilter filter;
    public GPUImageFilter outputFilter;
    public int outputWidth = 480;
    public int outputHeight = 640;
    public EglEnv eglEnv;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int oesTexture;
    private FullFrameRect oesRect;
    private final int[] frameBuffer = new int[1];
    private final int[] frameTexture = new int[1];
    private final float[] texMatrix = new float[16];
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;

    public EffectGLRender() {
        eglEnv = new EglEnv(outputWidth, outputHeight);
        eglEnv.makeCurrent();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        oesTexture = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        oesRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        outputFilter = new GPUImageFilter();
        outputFilter.init();
        outputFilter.onOutputSizeChanged(outputWidth, outputHeight);
        cubeBuffer = asBuffer(CUBE);
        // The offscreen texture holds the frame bottom row first, so it is drawn unflipped.
        textureBuffer = asBuffer(TextureRotationUtil.getRotation(jp.co.cyberagent.android.gpuimage.Rotation.NORMAL, false, true));
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * Called after the decoder released a frame to the surface: waits for it, then draws it
     * through the filter into the offscreen surface.
     */
    public void onFrameAvailable() {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
            while (!frameAvailable) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                try {
                    frameLock.wait(wait);
                } catch (InterruptedException e) {
                    break;
                }
            }
            frameAvailable = false;
        }
        if (surfaceTexture == null || eglEnv == null) {
            return;
        }
        eglEnv.makeCurrent();
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        oesRect.drawFrame(oesTexture, texMatrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GPUImageFilter drawFilter = filter != null ? filter : outputFilter;
        drawFilter.onDraw(frameTexture[0], cubeBuffer, textureBuffer);
        onFrameDrawn();
    }

    /**
     * The frame is in the offscreen surface; subclasses read it back here.
     */
    protected void onFrameDrawn() {
    }

    private static FloatBuffer asBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * An EGL display, GLES2 context and offscreen (pbuffer) surface.
     */
    public static final class EglEnv {
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface surface = EGL14.EGL_NO_SURFACE;

        EglEnv(int width, int height) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0);
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        }

        void makeCurrent() {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }

        public void releaseSurface() {
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }
        }

        public void release() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroyContext(display, context);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(display);
            }
            display = EGL14.EGL_NO_DISPLAY;
            context = EGL14.EGL_NO_CONTEXT;
        }
    }
}

package com.cm.show.pages.photo.camera.mp4;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cm.show.media.camera.CameraManager;
import com.cm.show.media.encoder.MediaVideoEncoder;
import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.pages.photo.camera.face.FaceLayer;
import com.cm.show.pages.photo.camera.gles.WindowSurface;
import com.cm.show.pages.photo.camera.utils.CameraThreadHelper;

import java.io.File;

/**
 * The GL camera preview. Camera frames arrive as NV21 preview callbacks on the render thread
 * (PreviewRenderThread), are converted to RGBA, filtered, overlaid with the face sticker into an
 * offscreen frame, and that frame is drawn to this view and, while recording, to the video
 * encoder's input surface.
 */
public class CameraGLView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Told when the camera preview runs, or failed or stopped.
     */
    public interface ICameraReadyCallback {
        void onCameraReady();

        void onCameraStopped();
    }

    private static AudioPlayer audioPlayer;

    final Context context;
    PreviewRenderThread renderThread;
    public RenderHandler renderHandler;
    CameraManager cameraManager;
    ICameraReadyCallback readyCallback;
    boolean started;
    /** The camera's preview size, landscape as the sensor gives it. */
    int previewWidth = 640;
    int previewHeight = 480;
    private SurfaceTexture surfaceTexture;
    private boolean surfaceReady;
    private int surfaceWidth;
    private int surfaceHeight;

    public CameraGLView(Context context) {
        this(context, null);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(this);
    }

    /**
     * Starts the render thread if needed and the camera preview, on the camera thread, with the
     * facing the fragment last chose. A second call before the preview stops does nothing.
     */
    public final void start() {
        if (started) {
            return;
        }
        started = true;
        cameraManager = CameraManager.getInstance();
        cameraManager.cameraCallback = new GLViewCameraCallback(this);
        if (surfaceWidth > 0) {
            cameraManager.viewWidth = surfaceWidth;
            cameraManager.viewHeight = surfaceHeight;
        }
        if (renderThread == null) {
            renderThread = new PreviewRenderThread(this);
            renderThread.start();
            renderThread.awaitStarted();
            renderHandler = renderThread.renderHandler;
            if (surfaceReady) {
                renderHandler.sendMessage(renderHandler.obtainMessage(1, getHolder().getSurface()));
                renderHandler.sendMessage(renderHandler.obtainMessage(2, surfaceWidth, surfaceHeight));
            }
        }
        renderThread.setFaceTracking(true);
        final SurfaceTexture texture = getSurfaceTexture();
        final Camera.PreviewCallback callback = getPreviewCallback();
        final boolean front = Mp4Fragment.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        CameraThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                CameraManager manager = CameraManager.getInstance();
                manager.openCamera(front);
                manager.startPreview(texture, callback);
            }
        });
    }

    /**
     * Rebuilds the filter chain on the render thread for the filter type and beauty state.
     */
    public final void setFilter(int filterType, boolean beauty) {
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(4, filterType, beauty ? 1 : 0));
        } else if (renderThread != null) {
            renderThread.filterType = filterType;
            renderThread.beautyEnabled = beauty;
        }
    }

    /**
     * Frames also go to the encoder while one is set; null stops that.
     */
    public final void setVideoEncoder(MediaVideoEncoder encoder) {
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(6, encoder));
        }
    }

    public final void setVideoSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * The recorded video is upright, so its width is the short side of the preview.
     */
    public final int getVideoWidth() {
        return Math.min(previewWidth, previewHeight);
    }

    public final int getVideoHeight() {
        return Math.max(previewWidth, previewHeight);
    }

    public final void setReadyCallback(ICameraReadyCallback callback) {
        readyCallback = callback;
    }

    /**
     * The texture the camera previews into; frames are taken from the preview callback instead,
     * so nothing reads it.
     */
    public final SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    public final Camera.PreviewCallback getPreviewCallback() {
        return renderThread;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(1, holder.getSurface()));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (cameraManager != null) {
            cameraManager.viewWidth = width;
            cameraManager.viewHeight = height;
        }
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(2, width, height));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(3);
        }
    }

    /**
     * The render thread and its GL objects go with the view; the camera is released on the camera
     * thread.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(7);
            CameraThreadHelper.post(new CameraReleaseTask(renderThread));
        }
        renderHandler = null;
        renderThread = null;
        started = false;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        setAudioPlaying(false);
        super.onDetachedFromWindow();
    }

    public static synchronized AudioPlayer getAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        return audioPlayer;
    }

    /**
     * Called with whether faces are tracked: the sticker's music plays while they are.
     */
    public static void setAudioPlaying(boolean playing) {
        getAudioPlayer().setPlaying(playing);
    }

    /**
     * Loops the current sticker's music.
     */
    public static final class AudioPlayer {
        public volatile File musicFile;
        private MediaPlayer player;
        private File playerFile;

        final synchronized void setPlaying(boolean playing) {
            File file = musicFile;
            if (!playing || file == null) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                return;
            }
            try {
                if (player == null || !file.equals(playerFile)) {
                    if (player != null) {
                        player.release();
                    }
                    player = new MediaPlayer();
                    player.setDataSource(file.getAbsolutePath());
                    player.setLooping(true);
                    player.prepare();
                    playerFile = file;
                }
                if (!player.isPlaying()) {
                    player.start();
                }
            } catch (Exception e) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                playerFile = null;
            }
        }
    }

    /**
     * Runs the render thread's work on its looper. Messages: 1 surface created (obj Surface),
     * 2 surface size (arg1 x arg2), 3 surface destroyed, 4 filter (arg1 type, arg2 beauty 1/0),
     * 5 frame (timestamp in ns, arg1 low and arg2 high 32 bits), 6 encoder (obj, null to stop),
     * 7 quit, 8 focus point in view pixels (arg1, arg2), 9 sticker id (obj String).
     */
    public static final class RenderHandler extends Handler {
        private final PreviewRenderThread thread;

        public RenderHandler(PreviewRenderThread thread) {
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            PreviewRenderThread t = thread;
            switch (msg.what) {
                case 1:
                    onSurfaceCreated(t, (Surface) msg.obj);
                    break;
                case 2:
                    onSurfaceChanged(t, msg.arg1, msg.arg2);
                    break;
                case 3:
                    onSurfaceDestroyed(t);
                    break;
                case 4:
                    if (t.displaySurface != null) {
                        PreviewRenderThread.updateFilterChain(t, msg.arg1, msg.arg2 != 0);
                    } else {
                        t.filterType = msg.arg1;
                        t.beautyEnabled = msg.arg2 != 0;
                        t.filterInitialized = false;
                    }
                    break;
                case 5:
                    drawFrame(t, ((long) msg.arg2 << 32) | (msg.arg1 & 0xffffffffL));
                    break;
                case 6:
                    setEncoder(t, (MediaVideoEncoder) msg.obj);
                    break;
                case 7:
                    if (t.faceLayer != null) {
                        t.faceLayer.release();
                    }
                    setEncoder(t, null);
                    onSurfaceDestroyed(t);
                    PreviewRenderThread.quitAndRelease(t);
                    break;
                case 8:
                    setMeteringPoint(t, msg.arg1, msg.arg2);
                    break;
                case 9:
                    setSticker(t, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }

        private static void onSurfaceCreated(PreviewRenderThread t, Surface surface) {
            if (t.displaySurface != null) {
                t.displaySurface.release();
            }
            t.displaySurface = new WindowSurface(t.eglCore, surface, false);
            t.displaySurface.makeCurrent();
            PreviewRenderThread.setupGlState();
            t.createFrameRect();
            t.filterInitialized = false;
            PreviewRenderThread.updateFilterChain(t, t.filterType, t.beautyEnabled);
        }

        /**
         * Sizes the offscreen frame (a texture with a depth buffer) to the view.
         */
        private static void onSurfaceChanged(PreviewRenderThread t, int width, int height) {
            t.outputWidth = width;
            t.outputHeight = height;
            if (t.displaySurface == null) {
                return;
            }
            t.releaseFrameBuffers();
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            t.frameTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.frameTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenRenderbuffers(1, ids, 0);
            t.renderBuffer = ids[0];
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, t.renderBuffer);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            GLES20.glGenFramebuffers(1, ids, 0);
            t.frameBuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, t.frameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, t.frameTexture, 0);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                    GLES20.GL_RENDERBUFFER, t.renderBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            if (t.filter != null) {
                t.filter.onOutputSizeChanged(width, height);
            }
            t.resetFrameState();
        }

        private static void onSurfaceDestroyed(PreviewRenderThread t) {
            t.releaseFrameBuffers();
            t.deleteOesTexture();
            t.releaseReadBuffer();
            if (t.displaySurface != null) {
                t.displaySurface.release();
                t.displaySurface = null;
            }
        }

        /**
         * Uploads the queued camera frame, filters it with the sticker on top into the offscreen
         * frame, then shows that frame and hands it to the encoder.
         */
        private static void drawFrame(PreviewRenderThread t, long timestampNanos) {
            // Frames that come before the surface and its filters exist are dropped.
            if (t.displaySurface == null || t.filterTools == null) {
                synchronized (t.pendingTasks) {
                    t.pendingTasks.clear();
                }
                return;
            }
            PreviewRenderThread.drainQueue(t.pendingTasks);
            if (t.imageTexture == -1 || t.frameBuffer <= 0 || t.filter == null) {
                return;
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, t.frameBuffer);
            GLES20.glViewport(0, 0, t.outputWidth, t.outputHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            t.filter.onDraw(t.imageTexture, t.cubeBuffer, t.textureBuffer);
            if (t.faceLayer != null) {
                t.faceLayer.draw(t.outputWidth, t.outputHeight);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            t.firstFrame = false;

            t.displaySurface.makeCurrent();
            GLES20.glViewport(0, 0, t.outputWidth, t.outputHeight);
            t.fullFrameRect.drawFrame(t.frameTexture, t.transformMatrix);
            t.displaySurface.swapBuffers();

            if (t.recordingEnabled && t.encoderSurface != null && t.videoEncoder != null) {
                t.encoderSurface.makeCurrent();
                GLES20.glViewport(0, 0, t.videoEncoder.getWidth(), t.videoEncoder.getHeight());
                t.fullFrameRect.drawFrame(t.frameTexture, t.transformMatrix);
                t.encoderSurface.setPresentationTime(timestampNanos);
                t.encoderSurface.swapBuffers();
                t.videoEncoder.frameAvailableSoon();
                t.displaySurface.makeCurrent();
            }
        }

        private static void setEncoder(PreviewRenderThread t, MediaVideoEncoder encoder) {
            if (t.encoderSurface != null) {
                t.encoderSurface.release();
                t.encoderSurface = null;
            }
            t.videoEncoder = encoder;
            t.recordingEnabled = false;
            if (encoder != null && encoder.getInputSurface() != null) {
                t.encoderSurface = new WindowSurface(t.eglCore, encoder.getInputSurface(), false);
                t.recordingEnabled = true;
            }
            if (t.displaySurface != null) {
                t.displaySurface.makeCurrent();
            }
        }

        /**
         * Meters brightness around the tapped point: view pixels (y down) are mapped back into
         * the camera image through the inverse of the face matrix.
         */
        private static void setMeteringPoint(PreviewRenderThread t, int x, int y) {
            Matrix inverse = new Matrix();
            if (t.imageWidth <= 0 || !t.faceMatrix.invert(inverse)) {
                return;
            }
            float[] point = {x, t.outputHeight - y};
            inverse.mapPoints(point);
            t.meteringX = Math.max(0, Math.min(t.imageWidth - 1, (int) point[0]));
            t.meteringY = Math.max(0, Math.min(t.imageHeight - 1, (int) point[1]));
        }

        /**
         * Shows the downloaded sticker with this id and its music, or none when no such sticker
         * is downloaded; face tracking runs while one is shown.
         */
        private static void setSticker(PreviewRenderThread t, String id) {
            FaceBean sticker = null;
            if (id != null) {
                for (FaceBean bean : FaceDataMgr.getInstance().getFaceBeans()) {
                    if (bean != null && id.equals(bean.id) && FaceDataMgr.isDownloaded(bean)) {
                        sticker = bean;
                        break;
                    }
                }
            }
            if (t.faceLayer == null) {
                t.faceLayer = new FaceLayer();
            }
            t.faceLayer.setSticker(sticker);
            PreviewRenderThread.setFaceMusic(t.faceLayer.currentSticker);
            if (t.previewActive && t.faceLayer.currentSticker != null) {
                t.startFaceThread();
            } else {
                t.stopFaceThread();
                CameraGLView.setAudioPlaying(false);
            }
        }
    }
}

/*
 * Runs the camera preview render thread: run prepares a Looper, a RenderHandler and an EGL core,
 * then loops, and awaitStarted blocks callers until that setup is done. Frames arrive through
 * onPreviewFrame, which copies the bytes for face tracking when a sticker is set, queues a
 * PreviewFrameTask and sends handler message 5 with a timestamp. updateFilterChain builds the GPU
 * filter group, adjustImageScaling fills the vertex and texture buffers, setFaceTracking starts
 * and stops the FaceTrackThread and quitAndRelease tears everything down. FaceTrackThread and
 * PreviewFrameTask read many fields directly, while frameCopy and pendingTasks are written under
 * locks on themselves.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Looper;
import android.text.TextUtils;

import com.cm.show.media.encoder.MediaVideoEncoder;
import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.pages.photo.camera.face.FaceLayer;
import com.cm.show.pages.photo.camera.gles.EglCore;
import com.cm.show.pages.photo.camera.gles.FullFrameRect;
import com.cm.show.pages.photo.camera.gles.GlUtil;
import com.cm.show.pages.photo.camera.gles.Texture2dProgram;
import com.cm.show.pages.photo.camera.gles.WindowSurface;
import com.cm.show.ui.report.ShineInfocReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

final class PreviewRenderThread extends Thread implements Camera.PreviewCallback {
    /**
     * Four x, y corners spanning the whole viewport from -1 to 1; adjustImageScaling divides them
     * to shrink the drawn area.
     */
    static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    FaceLayer faceLayer;
    /**
     * Set by run once the looper, handler and EGL core exist and cleared when the loop ends;
     * awaitStarted waits on startLock for it.
     */
    private boolean looperReady;
    boolean beautyEnabled;
    CameraFilterTools filterTools;
    boolean flipHorizontal;
    boolean flipVertical;
    IntBuffer rgbaBuffer;
    private FaceTrackThread faceTrackThread;
    CameraGLView.RenderHandler renderHandler;
    WindowSurface displaySurface;
    WindowSurface encoderSurface;
    SurfaceTexture surfaceTexture;
    MediaVideoEncoder videoEncoder;
    int imageWidth;
    int imageHeight;
    int outputWidth;
    int outputHeight;
    /**
     * GL object ids; releaseFrameBuffers deletes only positive ids and then sets each to -1.
     */
    int frameTexture;
    int frameBuffer;
    int renderBuffer;
    EglCore eglCore;
    FullFrameRect fullFrameRect;
    boolean frontFacing;
    private boolean stopped;
    private final Object startLock;
    /**
     * -1 means no texture; PreviewFrameTask stores the uploaded id here and deleteOesTexture frees
     * it.
     */
    int imageTexture;
    final float[] transformMatrix;
    int filterType;
    boolean filterInitialized;
    boolean recordingEnabled;
    boolean previewActive;
    boolean fillViewport;
    Rotation rotation;
    GPUImage.ScaleType scaleType;
    int meteringX;
    int meteringY;
    int meteringValue;
    /**
     * Maps tracker coordinates to output coordinates; PreviewFrameTask rebuilds it when the image
     * size changes and FaceTrackThread reads it without locking.
     */
    Matrix faceMatrix;
    boolean firstFrame;
    final WeakReference<CameraGLView> viewRef;
    Context context;
    FloatBuffer cubeBuffer;
    FloatBuffer textureBuffer;
    /**
     * Frames waiting for processing; onPreviewFrame adds only when it is empty, so frames arriving
     * while one waits are dropped.
     */
    final Queue<Runnable> pendingTasks;
    GPUImageFilter filter;
    /**
     * Latest frame bytes shared with FaceTrackThread; both sides copy while holding a lock on this
     * array.
     */
    byte[] frameCopy;

    // Rebuilds the filter chain when the filter type or the beauty flag changes.
    static void updateFilterChain(PreviewRenderThread thread, int type, boolean beauty) {
        // The first call always rebuilds because filterInitialized starts false; later calls with
        // the same type and flag do nothing.
        if (!thread.filterInitialized || thread.filterType != type || thread.beautyEnabled != beauty) {
            if (!thread.filterInitialized) {
                thread.filterInitialized = true;
            }
            thread.filterType = type;
            thread.beautyEnabled = beauty;
            // Filter tools are made once, sized by the view's preview size, or 640 by 480 when the
            // view has been collected.
            if (thread.filterTools == null) {
                CameraGLView view = thread.viewRef.get();
                int width;
                int height;
                if (view != null) {
                    width = view.previewWidth;
                    height = view.previewHeight;
                } else {
                    height = 480;
                    width = 640;
                }
                thread.filterTools = new CameraFilterTools(width, height);
            }
            GPUImageFilter oldFilter = thread.filter;
            CameraFilterTools tools = thread.filterTools;
            // Group order: the beauty filter when enabled, then the tone filter whose intensity
            // PreviewFrameTask sets each frame, then one style filter.
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            if (beauty) {
                group.addFilter(tools.beautyFilter);
            }
            group.addFilter(tools.toneFilter);
            GPUImageFilter styleFilter;
            // Types 2, 3, 4 and 6 to 9 pick a style filter; any other value, including 0 and 5,
            // uses the original filter.
            switch (type) {
                case 2:
                    styleFilter = tools.styleFilter2;
                    break;
                case 3:
                    styleFilter = tools.styleFilter3;
                    break;
                case 4:
                    styleFilter = tools.styleFilter4;
                    break;
                case 6:
                    styleFilter = tools.styleFilter6;
                    break;
                case 7:
                    styleFilter = tools.styleFilter7;
                    break;
                case 8:
                    styleFilter = tools.styleFilter8;
                    break;
                case 9:
                    styleFilter = tools.styleFilter9;
                    break;
                default:
                    styleFilter = tools.originalFilter;
                    break;
            }
            group.addFilter(styleFilter);
            thread.filter = group;
            if (oldFilter != null) {
                oldFilter.destroy();
            }
            // init and glUseProgram need a current GL context on the calling thread.
            thread.filter.init();
            GLES20.glUseProgram(thread.filter.getProgram());
            thread.filter.onOutputSizeChanged(thread.outputWidth, thread.outputHeight);
            // resetFrameState zeroes imageWidth, so the next PreviewFrameTask recomputes
            // coordinates and faceMatrix for the new chain.
            thread.resetFrameState();
        }
    }

    // Recomputes vertex and texture coordinates for the current image and output size.
    static void adjustImageScaling(PreviewRenderThread thread) {
        float viewWidth = thread.outputWidth;
        float viewHeight = thread.outputHeight;
        // At 90 and 270 the image lies sideways, so output width and height are swapped before
        // comparing them with the image.
        if (thread.rotation == Rotation.ROTATION_270 || thread.rotation == Rotation.ROTATION_90) {
            viewWidth = thread.outputHeight;
            viewHeight = thread.outputWidth;
        }
        // Taking the larger scale makes the scaled image cover the view on both axes: a 640 by 480
        // image with a swapped view of 1920 by 1080 gives ratios 3 and 2.25, so 3, a scaled size
        // of 1920 by 1440, ratioWidth 1 and ratioHeight about 1.333.
        float ratio = Math.max(viewWidth / thread.imageWidth, viewHeight / thread.imageHeight);
        int scaledWidth = Math.round(thread.imageWidth * ratio);
        int scaledHeight = Math.round(ratio * thread.imageHeight);
        float ratioWidth = scaledWidth / viewWidth;
        float ratioHeight = scaledHeight / viewHeight;
        float[] cube = VERTEX_COORDS;
        float[] textureCoords = TextureRotationUtil.getRotation(thread.rotation, thread.flipHorizontal, thread.flipVertical);
        if (thread.scaleType == GPUImage.ScaleType.CENTER_CROP) {
            // Center crop trims texture coordinates instead: with ratioHeight 1.333 the vertical
            // inset is (1 - 0.75) / 2 = 0.125 at each edge, and the horizontal inset is 0.
            float distHorizontal = (1.0f - 1.0f / ratioWidth) / 2.0f;
            float distVertical = (1.0f - 1.0f / ratioHeight) / 2.0f;
            textureCoords = new float[]{flipCoordinate(textureCoords[0], distHorizontal), flipCoordinate(textureCoords[1], distVertical), flipCoordinate(textureCoords[2], distHorizontal), flipCoordinate(textureCoords[3], distVertical), flipCoordinate(textureCoords[4], distHorizontal), flipCoordinate(textureCoords[5], distVertical),
                    flipCoordinate(textureCoords[6], distHorizontal), flipCoordinate(textureCoords[7], distVertical)};
        } else if (!thread.fillViewport) {
            // Otherwise, unless fillViewport is set, the quad itself shrinks, with x divided by
            // ratioHeight and y by ratioWidth.
            cube = new float[]{VERTEX_COORDS[0] / ratioHeight, VERTEX_COORDS[1] / ratioWidth, VERTEX_COORDS[2] / ratioHeight, VERTEX_COORDS[3] / ratioWidth, VERTEX_COORDS[4] / ratioHeight, VERTEX_COORDS[5] / ratioWidth, VERTEX_COORDS[6] / ratioHeight, VERTEX_COORDS[7] / ratioWidth};
        }
        ((Buffer) thread.cubeBuffer).clear();
        ((Buffer) thread.cubeBuffer.put(cube)).position(0);
        ((Buffer) thread.textureBuffer).clear();
        ((Buffer) thread.textureBuffer.put(textureCoords)).position(0);
    }

    // Stops the looper and releases GL, filter and buffer resources.
    static void quitAndRelease(PreviewRenderThread thread) {
        try {
            // myLooper returns the calling thread's looper, so this has to run on the render
            // thread; any exception here, such as a null looper, is swallowed.
            Looper.myLooper().quit();
        } catch (Exception e) {
        }
        // Stops the tracker thread, joining it for up to one second, when tracking was active,
        // before any GL or filter object is released.
        thread.setFaceTracking(false);
        if (thread.eglCore != null) {
            thread.eglCore.makeNothingCurrent();
            thread.eglCore.release();
            thread.eglCore = null;
        }
        if (thread.filter != null) {
            thread.filter.destroy();
            thread.filter = null;
        }
        if (thread.filterTools != null) {
            CameraFilterTools tools = thread.filterTools;
            CameraFilterTools.releaseFilter(tools.originalFilter);
            CameraFilterTools.releaseFilter(tools.styleFilter2);
            CameraFilterTools.releaseFilter(tools.styleFilter3);
            CameraFilterTools.releaseFilter(tools.styleFilter4);
            CameraFilterTools.releaseFilter(tools.styleFilter6);
            CameraFilterTools.releaseFilter(tools.styleFilter7);
            CameraFilterTools.releaseFilter(tools.styleFilter8);
            CameraFilterTools.releaseFilter(tools.styleFilter9);
            CameraFilterTools.releaseFilter(tools.beautyFilter);
            CameraFilterTools.releaseFilter(tools.extraFilter);
            CameraFilterTools.releaseFilter(tools.toneFilter);
            tools.originalFilter = null;
            tools.styleFilter2 = null;
            tools.styleFilter3 = null;
            tools.styleFilter4 = null;
            tools.styleFilter6 = null;
            tools.styleFilter7 = null;
            tools.styleFilter8 = null;
            tools.styleFilter9 = null;
            tools.beautyFilter = null;
            tools.extraFilter = null;
            tools.toneFilter = null;
            // sharedBitmap is static, so recycling it here affects every CameraFilterTools
            // instance; it is recycled only if not already recycled.
            if (CameraFilterTools.sharedBitmap != null && !CameraFilterTools.sharedBitmap.isRecycled()) {
                CameraFilterTools.sharedBitmap.recycle();
                CameraFilterTools.sharedBitmap = null;
            }
            thread.filterTools = null;
        }
        if (thread.cubeBuffer != null) {
            ((Buffer) thread.cubeBuffer).clear();
            thread.cubeBuffer = null;
        }
        if (thread.textureBuffer != null) {
            ((Buffer) thread.textureBuffer).clear();
            thread.textureBuffer = null;
        }
    }

    /**
     * Sets defaults of rotation 270 with CENTER_INSIDE scaling, an identity transform, and direct
     * buffers holding the full quad and unrotated texture coordinates; the view is held only
     * weakly.
     */
    public PreviewRenderThread(CameraGLView glCameraView) {
        this.stopped = false;
        this.startLock = new Object();
        this.imageTexture = -1;
        this.transformMatrix = new float[16];
        this.filterType = 0;
        this.filterInitialized = false;
        this.recordingEnabled = false;
        this.previewActive = false;
        this.fillViewport = false;
        this.rotation = Rotation.ROTATION_270;
        this.scaleType = GPUImage.ScaleType.CENTER_INSIDE;
        this.meteringX = -1;
        this.meteringY = -1;
        this.meteringValue = 50;
        this.faceMatrix = new Matrix();
        this.firstFrame = true;
        this.viewRef = new WeakReference<>(glCameraView);
        this.context = glCameraView.context;
        android.opengl.Matrix.setIdentityM(this.transformMatrix, 0);
        // Direct buffers in native byte order, 4 bytes per float, so GL can read the vertex data
        // from them.
        this.cubeBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.cubeBuffer.put(VERTEX_COORDS)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION)).position(0);
        this.pendingTasks = new LinkedList<>();
        this.filter = new GPUImageFilter();
        this.frameCopy = new byte[614400];
    }

    @Override
    public final void run() {
        // Looper.prepare has to come before the handler is created, since the handler binds to
        // this thread's looper.
        Looper.prepare();
        this.renderHandler = new CameraGLView.RenderHandler(this);
        this.eglCore = new EglCore(null, 1);
        // Notifying under startLock pairs with the wait loop in awaitStarted, so no caller uses
        // renderHandler or eglCore before they exist.
        synchronized (this.startLock) {
            this.looperReady = true;
            this.startLock.notify();
        }
        // Blocks until the looper quits, as quitAndRelease makes it do; looperReady is then
        // cleared.
        Looper.loop();
        synchronized (this.startLock) {
            this.looperReady = false;
        }
    }

    /**
     * Waits until run has set looperReady and returns at once if it already has; an interrupt is
     * swallowed and the wait resumes.
     */
    public final void awaitStarted() {
        synchronized (this.startLock) {
            while (!this.looperReady) {
                try {
                    this.startLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Front camera frames get a vertical flip and back camera frames none; zero width and height
     * make the next PreviewFrameTask rebuild coordinates and faceMatrix.
     */
    final void resetFrameState() {
        if (this.frontFacing) {
            this.flipHorizontal = false;
            this.flipVertical = true;
        } else {
            this.flipHorizontal = false;
            this.flipVertical = false;
        }
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    /**
     * Releases any previous frame rect before making a new one with a 2D texture program, so only
     * one is held at a time.
     */
    final void createFrameRect() {
        if (this.fullFrameRect != null) {
            this.fullFrameRect.release(true);
        }
        this.fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
    }

    /**
     * Deletes each GL object whose id is positive and marks it -1, so a second call deletes
     * nothing; GL errors are checked afterwards.
     */
    final void releaseFrameBuffers() {
        int[] iArr = new int[1];
        if (this.frameTexture > 0) {
            iArr[0] = this.frameTexture;
            GLES20.glDeleteTextures(1, iArr, 0);
            this.frameTexture = -1;
        }
        if (this.frameBuffer > 0) {
            iArr[0] = this.frameBuffer;
            GLES20.glDeleteFramebuffers(1, iArr, 0);
            this.frameBuffer = -1;
        }
        if (this.renderBuffer > 0) {
            iArr[0] = this.renderBuffer;
            GLES20.glDeleteRenderbuffers(1, iArr, 0);
            this.renderBuffer = -1;
        }
        GlUtil.checkGlError("releaseFrameBuffer");
    }

    /**
     * With the buffer gone, PreviewFrameTask allocates a new one sized to the next preview.
     */
    final void releaseReadBuffer() {
        if (this.rgbaBuffer != null) {
            ((Buffer) this.rgbaBuffer).clear();
            this.rgbaBuffer = null;
        }
    }

    /**
     * Called by PreviewFrameTask on a size change; afterwards the next upload is passed -1.
     */
    final void deleteOesTexture() {
        if (this.imageTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.imageTexture}, 0);
            this.imageTexture = -1;
        }
    }

    /**
     * A coordinate of 0 moves inward to f2 and any other value to 1 - f2: with f2 0.125, 0 becomes
     * 0.125 and 1 becomes 0.875.
     */
    static float flipCoordinate(float f, float f2) {
        return f != 0.0f ? 1.0f - f2 : f2;
    }

    /**
     * Runs every queued task in order while holding the queue lock, so onPreviewFrame blocks on
     * adding until the drain ends.
     */
    static void drainQueue(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    @Override
    public final void onPreviewFrame(byte[] bArr, Camera camera) {
        Camera.Parameters parameters = null;
        CameraGLView cameraGLView = this.viewRef.get();
        if (!(cameraGLView == null || cameraGLView.cameraManager == null)) {
            parameters = cameraGLView.cameraManager.getParameters();
        }
        // A frame is ignored unless preview is active, no task is waiting, a camera was given and
        // the view's camera manager supplies parameters.
        if (this.previewActive && this.pendingTasks.isEmpty() && camera != null && parameters != null) {
            Camera.Size previewSize = parameters.getPreviewSize();
            if (this.pendingTasks.isEmpty() && previewSize != null) {
                // Keep a copy of the frame for the face tracker.
                if (!(this.faceLayer == null || this.faceLayer.currentSticker == null || bArr == null)) {
                    synchronized (this.frameCopy) {
                        System.arraycopy(bArr, 0, this.frameCopy, 0, bArr.length);
                    }
                }
                Queue<Runnable> queue = this.pendingTasks;
                Runnable previewFrameTask = new PreviewFrameTask(this, previewSize, bArr, camera);
                synchronized (queue) {
                    queue.add(previewFrameTask);
                }
            }
            // Message 5 is sent for every accepted frame, even when previewSize was null and
            // nothing was queued.
            CameraGLView.RenderHandler handler = this.renderHandler;
            // For example a nanoTime of 0x100000002 is sent as arg1 2 and arg2 1, and the receiver
            // has to join them back.
            long nanoTime = System.nanoTime();
            // The timestamp is sent as its low and high 32-bit halves.
            handler.sendMessage(handler.obtainMessage(5, (int) (0xffffffffL & nanoTime), (int) ((nanoTime & ~0xffffffffL) >> 32)));
        }
    }

    /**
     * previewActive is also the switch onPreviewFrame checks; the tracker starts only when a
     * sticker is set and any other change stops it, while a repeated value does nothing.
     */
    final void setFaceTracking(boolean active) {
        if (this.previewActive != active) {
            this.previewActive = active;
            if (this.previewActive && this.faceLayer != null && this.faceLayer.currentSticker != null) {
                startFaceThread();
            } else {
                stopFaceThread();
            }
        }
    }

    /**
     * Locking on the FaceTrackThread class keeps start and stop from overlapping; a thread that
     * already exists is left running.
     */
    final void startFaceThread() {
        synchronized (FaceTrackThread.class) {
            if (this.faceTrackThread == null) {
                this.faceTrackThread = new FaceTrackThread(this);
                FaceTrackThread trackThread = this.faceTrackThread;
                trackThread.trackCount = 0;
                trackThread.trackTimeTotal = 0L;
                trackThread.start();
                ShineInfocReporter.setFaceTrack(0);
                trackThread.maxFaceCount = 0;
            }
        }
    }

    /**
     * Before stopping, reports tracks per whole second of tracking time: 90 tracks over 3400 ms
     * give 3 seconds and a rate of 30, and under one second nothing is reported.
     */
    final synchronized void stopFaceThread() {
        synchronized (FaceTrackThread.class) {
            if (this.faceTrackThread != null) {
                FaceTrackThread trackThread = this.faceTrackThread;
                int seconds = (int) (trackThread.trackTimeTotal / 1000L);
                if (seconds > 0 && trackThread.trackCount > 0) {
                    ShineInfocReporter.reportStickerStatic(trackThread.trackCount / seconds);
                    trackThread.trackCount = 0;
                }
                // Sets the volatile flag and waits up to one second; the reference is dropped even
                // if the thread has not ended by then.
                trackThread.stopRequested = true;
                try {
                    trackThread.join(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.faceTrackThread = null;
            }
        }
    }

    /**
     * Disables depth test and culling, enables blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA,
     * and clears to opaque white.
     */
    static void setupGlState() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
    }

    /**
     * Uses music.mp3 in the face's folder under the images directory as the audio player's music
     * file; a missing file keeps the previous music file, while a null face clears it.
     */
    static void setFaceMusic(FaceBean faceBean) {
        String str = null;
        if (faceBean != null) {
            FaceDataMgr.getInstance();
            String faceId = faceBean.id;
            String dir = FaceDataMgr.getImagesDir() + faceId + File.separator;
            File file = new File(dir + "music.mp3");
            if (file.exists() && file.isFile()) {
                str = file.getAbsolutePath();
            }
            if (!TextUtils.isEmpty(str)) {
                CameraGLView.getAudioPlayer().musicFile = new File(str);
            }
        } else {
            CameraGLView.getAudioPlayer().musicFile = null;
        }
    }
}

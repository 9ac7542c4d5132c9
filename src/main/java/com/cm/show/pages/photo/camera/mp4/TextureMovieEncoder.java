/*
 * Records GL-rendered frames to a video file by drawing a texture into an encoder's input surface.
 * handleStartRecording builds the VideoEncoderCore, an EglCore sharing the caller's context, a
 * window surface over the encoder input and a full-frame renderer. handleFrameAvailable drains
 * pending output, draws textureId, timestamps it and swaps it in. handleStopRecording drains to
 * end of stream and releases everything, and handleUpdatedSharedContext rebuilds the EGL state on
 * a new shared context. Start must run before the frame and context handlers, which dereference
 * the objects it creates.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.opengl.EGLContext;
import android.os.Looper;

import com.cm.show.pages.photo.camera.gles.EglCore;
import com.cm.show.pages.photo.camera.gles.FullFrameRect;
import com.cm.show.pages.photo.camera.gles.Texture2dProgram;
import com.cm.show.pages.photo.camera.gles.WindowSurface;

import java.io.File;
import java.io.IOException;

/**
 * Runnable whose thread owns a Looper and the EncoderHandler. The handle* methods run there, with
 * the EGL context current on that thread.
 */
public class TextureMovieEncoder implements Runnable {
    /**
     * Guards handler, ready and running while the encoder thread starts and exits.
     */
    private Object lock = new Object();
    /**
     * Volatile so other threads see the handler as soon as it is published or cleared.
     */
    private volatile EncoderHandler handler;
    private boolean ready;
    private boolean running;
    FullFrameRect fullFrameRect;
    EglCore eglCore;
    WindowSurface inputWindowSurface;
    VideoEncoderCore videoEncoder;
    /**
     * The texture that handleFrameAvailable draws into the encoder surface on every frame.
     */
    int textureId;
    int frameNumber;
    TextureMovieEncoder$EncoderCallback callback;

    // Drains the encoder to the end of stream and releases all encoder and EGL resources
    static void handleStopRecording(TextureMovieEncoder encoder) {
        // Draining with end of stream first writes any remaining output before the encoder and
        // muxer are stopped. Each resource is set to null after release.
        encoder.videoEncoder.drainEncoder(true);
        VideoEncoderCore videoEncoder = encoder.videoEncoder;
        if (videoEncoder.encoder != null) {
            videoEncoder.encoder.stop();
            videoEncoder.encoder.release();
            videoEncoder.encoder = null;
        }
        if (videoEncoder.muxer != null) {
            videoEncoder.muxer.stop();
            videoEncoder.muxer.release();
            videoEncoder.muxer = null;
        }
        if (encoder.inputWindowSurface != null) {
            encoder.inputWindowSurface.release();
            encoder.inputWindowSurface = null;
        }
        if (encoder.fullFrameRect != null) {
            encoder.fullFrameRect.release(false);
            encoder.fullFrameRect = null;
        }
        if (encoder.eglCore != null) {
            encoder.eglCore.release();
            encoder.eglCore = null;
        }
    }

    // Recreates the EGL state on top of a new shared context
    static void handleUpdatedSharedContext(TextureMovieEncoder encoder, EGLContext context) {
        new StringBuilder("handleUpdatedSharedContext ").append(context);
        // Only the EGL surface is released; the encoder's input surface is kept so recreate can
        // bind it to the new EglCore.
        encoder.inputWindowSurface.releaseEglSurface();
        // The renderer and the old context are released before the new context is built, because
        // the GL program belongs to the old context.
        encoder.fullFrameRect.release(false);
        encoder.eglCore.release();
        encoder.eglCore = new EglCore(context, 1);
        encoder.inputWindowSurface.recreate(encoder.eglCore);
        encoder.inputWindowSurface.makeCurrent();
        encoder.fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
    }

    static void handleStartRecording(TextureMovieEncoder encoder, TextureMovieEncoder$EncoderConfig config) {
        new StringBuilder("handleStartRecording ").append(config);
        // The frame counter restarts at zero for every recording.
        encoder.frameNumber = 0;
        EGLContext sharedContext = config.sharedContext;
        int width = config.width;
        int height = config.height;
        int bitRate = config.bitRate;
        File outputFile = config.outputFile;
        TextureMovieEncoder$EncoderCallback callback = config.callback;
        try {
            encoder.videoEncoder = new VideoEncoderCore(width, height, bitRate, outputFile);
        } catch (IOException ioe) {
            // Wrapped as unchecked, so a failure to create the encoder propagates out of the
            // encoder thread.
            throw new RuntimeException(ioe);
        }
        encoder.eglCore = new EglCore(sharedContext, 1);
        encoder.inputWindowSurface = new WindowSurface(encoder.eglCore, encoder.videoEncoder.inputSurface, true);
        // The context must be current before the Texture2dProgram is created, since building it
        // issues GL calls.
        encoder.inputWindowSurface.makeCurrent();
        encoder.fullFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        encoder.callback = callback;
    }

    static void handleFrameAvailable(TextureMovieEncoder encoder, float[] transform, long timestampNanos) {
        // Pulls out finished output without ending the stream before feeding the next frame.
        encoder.videoEncoder.drainEncoder(false);
        encoder.fullFrameRect.drawFrame(encoder.textureId, transform);
        // The presentation time is set before the swap, so the submitted frame carries the
        // caller's nanosecond timestamp.
        encoder.inputWindowSurface.setPresentationTime(timestampNanos);
        encoder.inputWindowSurface.swapBuffers();
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is published and ready is set under the lock, and notify wakes a thread
        // waiting on lock once the handler exists.
        synchronized (lock) {
            handler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        // Blocks, handling messages, until the Looper is quit.
        Looper.loop();

        // After the loop ends, the state is cleared so the handler is no longer reachable and the
        // encoder reads as not ready.
        synchronized (lock) {
            ready = false;
            running = false;
            handler = null;
        }
    }
}

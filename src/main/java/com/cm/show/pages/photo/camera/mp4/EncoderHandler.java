/*
 * Runs encoder commands on the thread whose looper this handler is bound to, dispatching each
 * message code to the encoder: 0 start, 1 stop, 2 frame available, 3 texture id, 4 shared EGL
 * context, 5 quit the looper.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class EncoderHandler extends Handler {
    /**
     * The encoder is held weakly so queued messages do not keep it alive; once it is collected,
     * messages are logged and dropped.
     */
    private WeakReference<TextureMovieEncoder> encoderRef;

    public EncoderHandler(final TextureMovieEncoder referent) {
        this.encoderRef = new WeakReference<TextureMovieEncoder>(referent);
    }

    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;
        final Object obj = message.obj;
        final TextureMovieEncoder textureMovieEncoder = this.encoderRef.get();
        if (textureMovieEncoder == null) {
            Log.w("TextureMovieEncoder", "EncoderHandler.handleMessage: encoder is null");
            return;
        }
        switch (what) {
            case 0: {
                TextureMovieEncoder.handleStartRecording(textureMovieEncoder, (TextureMovieEncoder$EncoderConfig)obj);
                break;
            }
            case 1: {
                TextureMovieEncoder.handleStopRecording(textureMovieEncoder);
                return;
            }
            case 2: {
                // the timestamp is split into a high (arg1) and a low (arg2) 32-bit half
                TextureMovieEncoder.handleFrameAvailable(textureMovieEncoder, (float[])obj, (long)message.arg1 << 32 | ((long)message.arg2 & 0xFFFFFFFFL));
                break;
            }
            case 3: {
                textureMovieEncoder.textureId = message.arg1;
                break;
            }
            case 4: {
                TextureMovieEncoder.handleUpdatedSharedContext(textureMovieEncoder, (EGLContext)message.obj);
                break;
            }
            case 5: {
                // Ends this thread's message loop, so messages still queued or posted later are
                // not handled.
                Looper.myLooper().quit();
                break;
            }
            default: {
                throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }
}

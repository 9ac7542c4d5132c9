/*
 * Encodes video to H.264, taking its input from a Surface created by the codec instead of from
 * byte buffers. prepare builds the format with a bitrate derived from the frame size, creates the
 * input surface and starts the codec; frames then reach the codec only through that surface. End
 * of stream uses the codec's own surface signal, and release frees the surface before the base
 * class stops the codec.
 */
package com.cm.show.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * H.264 encoder fed through an input Surface, which the camera's render thread draws each
 * preview frame into.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    /**
     * Bits per pixel per frame, used to derive the bitrate.
     */
    private static final float BPP = 0.25f;

    private final int width;
    private final int height;
    private Surface inputSurface;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    @Override
    public void prepare() throws IOException {
        trackIndex = -1;
        muxerStarted = isEOS = false;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // For example, 640 by 480 gives 0.25 × 25 × 307200 = 1,920,000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * width * height));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Must come after configure and before start.
        inputSurface = mediaCodec.createInputSurface();
        mediaCodec.start();
        listener.onPrepared(this);
    }

    /**
     * The Surface the render thread draws frames into.
     */
    public Surface getInputSurface() {
        // Null before prepare and after release.
        return inputSurface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void release() {
        // The surface is freed before the base release stops the codec.
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        super.release();
    }

    @Override
    protected void signalEndOfInputStream() {
        // With surface input the end of stream must come from the codec itself; isEOS is set even
        // without a codec, which gives drain its longer wait.
        if (mediaCodec != null) {
            mediaCodec.signalEndOfInputStream();
        }
        isEOS = true;
    }
}

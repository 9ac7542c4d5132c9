/*
 * Encodes frames drawn onto an input Surface as H.264 video and writes that video as the only
 * track of an MPEG-4 file. The constructor sets up the encoder and muxer; after each frame is
 * rendered, drainEncoder moves the finished output into the muxer. The muxer starts only when the
 * encoder first reports its output format, so the shared trackIndex and muxerStarted fields are
 * set on that first format change. A final drainEncoder(true) ends the stream.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An H.264 encoder with an input Surface, writing one video track to an mp4 file.
 */
final class VideoEncoderCore {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    /**
     * KEY_I_FRAME_INTERVAL is in seconds, so a key frame comes about every 5 seconds.
     */
    private static final int IFRAME_INTERVAL = 5;
    /**
     * Each dequeue waits at most 10000 microseconds, which is 10 ms.
     */
    private static final int TIMEOUT_USEC = 10000;

    final Surface inputSurface;
    MediaMuxer muxer;
    MediaCodec encoder;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the encoder reports its format and the track is added.
     */
    private int trackIndex = -1;
    /**
     * Samples are written only once this is set.
     */
    private boolean muxerStarted;

    VideoEncoderCore(int width, int height, int bitRate, File outputFile) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // Surface color format means frames come in through inputSurface, not through input
        // buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires this call after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();
        // The muxer is not started here, because addTrack needs the encoder's real output format.
        muxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Writes all pending output to the muxer. With endOfStream the stream is ended first and this
     * returns once the end reaches the output.
     */
    void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            // Surface input has no input buffers to flag, so the end of the stream is signalled on
            // the codec itself.
            encoder.signalEndOfInputStream();
        }
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        int idle = 0;
        while (true) {
            int status = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Without endOfStream, the first empty wait returns. With it, idle is never reset,
                // so the loop gives up after 100 waits in total, about 1 second of timeouts.
                if (!endOfStream || ++idle > 100) {
                    break;
                }
            } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = encoder.getOutputBuffers();
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    // A muxer track takes one format, so a second format change cannot be
                    // followed.
                    throw new RuntimeException("format changed twice");
                }
                // The output format carries the codec config data that the muxer needs to start.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (status >= 0) {
                ByteBuffer encodedData = outputBuffers[status];
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is already in the format given to addTrack, so its size is
                    // set to zero to skip writing it.
                    bufferInfo.size = 0;
                }
                // Samples that arrive before the muxer has started are dropped.
                if (bufferInfo.size != 0 && muxerStarted) {
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }
                // Each buffer goes back to the codec whether or not it was written.
                encoder.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }
}

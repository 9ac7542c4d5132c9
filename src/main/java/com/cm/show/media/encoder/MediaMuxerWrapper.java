package com.cm.show.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the tracks of the video and audio encoders into one mp4. The muxer starts once every
 * attached encoder has added its track, and stops when the last one stops.
 */
public class MediaMuxerWrapper {
    private final MediaMuxer muxer;
    public final String outputPath;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;
    private int encoderCount;
    private int startedCount;
    private int stoppedCount;
    private boolean started;

    public MediaMuxerWrapper(String path) throws IOException {
        outputPath = path;
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Called by the encoders' constructors; one of each kind.
     */
    final void addEncoder(MediaEncoder encoder) {
        if (encoder instanceof MediaVideoEncoder) {
            if (videoEncoder != null) {
                throw new IllegalArgumentException("video encoder already added");
            }
            videoEncoder = encoder;
        } else if (encoder instanceof MediaAudioEncoder) {
            if (audioEncoder != null) {
                throw new IllegalArgumentException("audio encoder already added");
            }
            audioEncoder = encoder;
        } else {
            throw new IllegalArgumentException("unsupported encoder");
        }
        encoderCount = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Called by an encoder once its track is added. Returns whether the muxer runs.
     */
    final synchronized boolean start() {
        startedCount++;
        if (encoderCount > 0 && startedCount == encoderCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    /**
     * Called by each encoder when it leaves, started or not. Returns true for the last one, which
     * completes and closes the file.
     */
    final synchronized boolean stop() {
        stoppedCount++;
        if (stoppedCount < encoderCount) {
            return false;
        }
        try {
            if (started) {
                muxer.stop();
            }
        } finally {
            started = false;
            muxer.release();
        }
        return true;
    }

    final synchronized int addTrack(MediaFormat format) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        return muxer.addTrack(format);
    }

    final synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }
}

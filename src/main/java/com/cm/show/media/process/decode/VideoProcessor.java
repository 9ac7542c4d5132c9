package com.cm.show.media.process.decode;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.cm.show.application.ShowApplication;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Appends a clip (the raw resource videoResId; fromResource must be set) to what is being encoded: its compressed
 * audio samples are handed on as they are, and its video is decoded into the listener's surface
 * frame by frame. Runs on the caller's thread until done or cancelled.
 */
public class VideoProcessor {

    /**
     * Receives the clip; times are the clip's own, in microseconds.
     */
    public interface Listener {
        Surface getSurface();

        void onAudioSample(ByteBuffer sample, MediaCodec.BufferInfo info);

        void onVideoFrame(long presentationTimeUs);
    }

    private static final long TIMEOUT_US = 10000;

    public Listener listener;
    public volatile boolean cancelled;
    /** Output size the clip is rendered at. */
    public int width;
    public int height;
    public int videoResId;
    public boolean fromResource;
    private MediaCodec decoder;

    public void start() throws IOException {
        MediaExtractor audio = newExtractor();
        MediaExtractor video = newExtractor();
        try {
            copyAudio(audio);
            decodeVideo(video);
        } finally {
            audio.release();
            video.release();
            releaseDecoder();
        }
    }

    public void stop() {
        cancelled = true;
    }

    private MediaExtractor newExtractor() throws IOException {
        if (!fromResource) {
            throw new IOException("only a raw resource clip can be appended");
        }
        MediaExtractor extractor = new MediaExtractor();
        AssetFileDescriptor afd = ShowApplication.getContext().getResources().openRawResourceFd(videoResId);
        try {
            extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
        return extractor;
    }

    private static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private void copyAudio(MediaExtractor extractor) {
        if (selectTrack(extractor, "audio/") < 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!cancelled) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            info.set(0, size, extractor.getSampleTime(),
                    (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            buffer.position(0);
            buffer.limit(size);
            listener.onAudioSample(buffer, info);
            extractor.advance();
        }
    }

    private void decodeVideo(MediaExtractor extractor) throws IOException {
        int track = selectTrack(extractor, "video/");
        if (track < 0) {
            return;
        }
        MediaFormat format = extractor.getTrackFormat(track);
        decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        decoder.configure(format, listener.getSurface(), null, 0);
        decoder.start();
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone && !cancelled) {
            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    int size = extractor.readSampleData(inputBuffers[index], 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int status = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (status >= 0) {
                boolean render = info.size != 0;
                decoder.releaseOutputBuffer(status, render);
                if (render) {
                    listener.onVideoFrame(info.presentationTimeUs);
                }
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            } else if (status == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone) {
                // The end of stream has not come out yet; keep draining until it does or stop() is called.
                outputDone = false;
            }
        }
    }

    private void releaseDecoder() {
        if (decoder != null) {
            try {
                decoder.stop();
                decoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decoder = null;
        }
    }
}

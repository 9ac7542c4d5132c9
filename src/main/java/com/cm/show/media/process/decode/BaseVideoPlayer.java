/*
 * Decodes a source video with MediaExtractor and MediaCodec, rendering video frames onto a surface
 * supplied by the container and passing decoded PCM audio to the subclass through
 * writeAudioSample. DecodeRunnable.run drives the whole pipeline: it opens one extractor per track
 * type on sourceUri, reads the duration of a bundled raw clip, selects tracks, then loops feeding
 * input and draining output until end of stream or stop. After a natural finish it releases the
 * codecs and, if the encoder exposes a muxer with an audio track, starts a VideoProcessor on the
 * bundled clip. The decode thread and stop() share the volatile stopped flag, the transcoding flag
 * and the processor field. Subclasses supply the effect renderer, the encoder and the audio sink.
 */
package com.cm.show.media.process.decode;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.cm.common.io.FileUtils;
import com.cm.show.application.ShowApplication;
import com.cm.show.media.process.effect.EffectGLRender;
import com.cm.show.media.process.engine.CodecEncoder;
import com.cmcm.shine.R;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Subclasses provide getEffectRender, getEncoder, writeAudioSample and onDecodeFinished; context,
 * sourceUri and surfaceContainer must be set before a DecodeRunnable is run on this player.
 */
public abstract class BaseVideoPlayer {

    /**
     * Passed to both extractors' setDataSource in DecodeRunnable.run, so setContext must be called
     * before decoding starts.
     */
    protected Context context;

    /**
     * Opened twice, once by the audio extractor and once by the video extractor.
     */
    public Uri sourceUri;

    /**
     * Its surface is read when the video decoder is configured and is released at the end of
     * stop().
     */
    public IDecodeSurfaceContainer surfaceContainer;

    public IMediaDecodeCallback callback;

    /**
     * onTrackSelected fires once, before any decoding, with whether audio was kept;
     * onDecodeFinished fires when run ends, including after a caught exception.
     */
    public interface IMediaDecodeCallback {
        void onTrackSelected(boolean audioEnabled);

        void onDecodeFinished();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public interface IDecodeSurfaceContainer {
        /**
         * Must return a usable surface by the time selectVideoTrack runs, because decoded frames
         * are rendered straight into it.
         */
        Surface getSurface();

        void releaseSurface();
    }

    /**
     * stopped is set by stop() and checked in the main loop condition, in both feed loops and
     * before each output dequeue; running is cleared when run ends.
     */
    public volatile boolean running = false;
    public volatile boolean stopped = false;

    /**
     * Forced to false by run when the source has fewer than two tracks.
     */
    boolean audioEnabled = true;
    /**
     * -1 means no track of that kind has been selected.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    /**
     * duration of the video plus the duration of the bundled clip, in microseconds.
     */
    public long durationUs = 0;

    /**
     * Presentation time of the most recent decoded video frame handed back to the decoder.
     */
    public long videoPresentationTimeUs = 0L;
    public long currentTimeUs = 0;

    /**
     * Highest sample times fed so far; a sample stamped earlier than these is skipped, which keeps
     * the input to each decoder non-decreasing.
     */
    long lastVideoSampleTimeUs = 0;
    long lastAudioSampleTimeUs = 0;

    /**
     * Copied from the encoder after decoding ends; the post-decode processor only starts when the
     * muxer is non-null and the audio track is not -1.
     */
    MediaMuxer muxer;
    int muxerAudioTrack;

    /**
     * Set to the larger of the two last sample times once decoding finishes.
     */
    long encodeEndTimeUs = 0;

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Two extractors on the same source let audio and video be read independently, each with
     * exactly one track selected.
     */
    MediaExtractor audioExtractor;
    MediaExtractor videoExtractor;

    /**
     * Input flags are set once the extractor is exhausted and an END_OF_STREAM buffer has been
     * queued; output flags are set when the decoder emits a buffer carrying that flag.
     */
    boolean videoInputEos = false;
    boolean audioInputEos = false;
    boolean videoOutputEos = false;
    boolean audioOutputEos = false;

    public abstract EffectGLRender getEffectRender();

    public abstract CodecEncoder getEncoder();

    // audio
    MediaCodec audioDecoder;
    MediaFormat audioFormat;
    MediaCodec.BufferInfo audioBufferInfo;
    ByteBuffer[] audioInputBuffers;
    ByteBuffer[] audioOutputBuffers;

    /**
     * Called with a fresh copy of each non-empty decoded audio chunk and its presentation time.
     */
    public abstract void writeAudioSample(long presentationTimeUs, byte[] audio);

    // video
    MediaCodec videoDecoder;
    MediaFormat videoFormat;
    MediaCodec.BufferInfo videoBufferInfo;
    ByteBuffer[] videoInputBuffers;
    ByteBuffer[] videoOutputBuffers;

    private int videoWidth;
    private int videoHeight;

    /**
     * Reads the bundled raw clip's duration; metadataDurationMs stays 0 when the clip cannot be
     * opened or its duration does not parse.
     */
    MediaMetadataRetriever metadataRetriever;
    long metadataDurationMs;

    /**
     * creates a decoder rendering to the container's surface for the first video track.
     *
     * @param trackCount
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectVideoTrack(int trackCount) {
        // Walks the tracks in order and stops at the first one whose MIME type starts with
        // "video"; later video tracks are ignored.
        if (trackCount >= 0) {
            MediaFormat format;
            for (int i = 0; i < trackCount; i++) {
                format = videoExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video")) {
                    videoFormat = format;
                    // If no decoder can be created for the MIME type, the state is cleared and
                    // videoDecoder stays null, so the main decode loop in run is never entered.
                    try {
                        videoDecoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
                    } catch (IOException e) {
                        e.printStackTrace();
                        videoDecoder = null;
                        videoFormat = null;
                        videoTrackIndex = -1;
                        break;
                    }
                    // Configuring with the container's surface means releaseOutputBuffer with
                    // render set to true draws the frame there, so video bytes are never copied
                    // into Java memory.
                    videoDecoder.configure(videoFormat, surfaceContainer.getSurface(), null, 0);
                    videoBufferInfo = new MediaCodec.BufferInfo();

                    videoDecoder.start();

                    // The legacy buffer arrays are indexed by the index returned from
                    // dequeueInputBuffer or dequeueOutputBuffer.
                    videoInputBuffers = videoDecoder.getInputBuffers();
                    videoOutputBuffers = videoDecoder.getOutputBuffers();

                    if (null != videoDecoder) {
                        videoTrackIndex = i;
                        videoExtractor.selectTrack(videoTrackIndex);

                        // Combines the track duration with the bundled clip length; for example a
                        // 10,000,000 µs track plus a 3000 ms clip gives 13,000,000 µs, which is
                        // why metadataDurationMs must be read before this method runs.
                        durationUs = videoFormat.getLong(MediaFormat.KEY_DURATION) + metadataDurationMs * 1000;

                        videoWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
                        videoHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        break;
                    } else {
                        videoFormat = null;
                        videoTrackIndex = -1;
                        break;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectAudioTrack(boolean skipAudio, int trackCount) {
        if (trackCount >= 0 && !skipAudio) {
            MediaFormat format;
            for (int i = 0; i < trackCount; i++) {
                format = audioExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    audioFormat = format;
                    try {
                        audioDecoder = MediaCodec.createDecoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                    } catch (IOException e) {
                        e.printStackTrace();
                        audioDecoder = null;
                        audioFormat = null;
                        audioTrackIndex = -1;
                        break;
                    }
                    // A null surface makes decoded PCM land in the output ByteBuffers, which run
                    // copies out for writeAudioSample.
                    audioDecoder.configure(audioFormat, null, null, 0);
                    audioBufferInfo = new MediaCodec.BufferInfo();

                    audioDecoder.start();

                    audioInputBuffers = audioDecoder.getInputBuffers();
                    audioOutputBuffers = audioDecoder.getOutputBuffers();
                    if (null != audioDecoder) {
                        audioTrackIndex = i;
                        audioExtractor.selectTrack(audioTrackIndex);
                        break;
                    } else {
                        audioFormat = null;
                        audioTrackIndex = -1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true when there is no encoder, when the encoder has audio disabled, or when it
     * reports its audio as encoded; for example audioEnabled true and isAudioEncoded false gives
     * false. The result gates both audio feeding and audio draining, so on such a pass only video
     * moves forward.
     */
    final boolean isEncoderReady() {
        boolean audioEnabled = false;
        boolean audioEncoded = false;
        CodecEncoder encoder = getEncoder();
        if (encoder != null) {
            audioEnabled = encoder.audioEnabled;
            audioEncoded = encoder.isAudioEncoded();
        }
        if (!audioEnabled || audioEncoded) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized so stop() on another thread and the end of run cannot interleave. Each release
     * sits in its own try so one failure does not skip the rest, and fields are nulled so a
     * repeated call skips them, although the encoder is released on every call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final synchronized void releaseCodecs() {
        try {
            if (null != audioExtractor) {
                this.audioExtractor.release();
                this.audioExtractor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != videoExtractor) {
                this.videoExtractor.release();
                this.videoExtractor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != audioDecoder) {
                this.audioDecoder.stop();
                this.audioDecoder.release();
                this.audioDecoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != videoDecoder) {
                this.videoDecoder.stop();
                this.videoDecoder.release();
                this.videoDecoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != metadataRetriever) {
                this.metadataRetriever.release();
                this.metadataRetriever = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CodecEncoder encoder = getEncoder();
        if (encoder != null) {
            encoder.release();
        }
    }

    /**
     * Sets stopped and cancels any processor, then sleeps 100 ms so the decode thread, whose codec
     * waits are 10 ms, can see the flag. While the post-decode processing step is running it stops
     * the processor rather than releasing codecs; in every case it finally releases the surface.
     */
    public void stop() {
        stopped = true;
        if (processor != null) {
            processor.cancelled = true;
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!transcoding) {
            releaseCodecs();
        } else {
            if (processor != null) {
                processor.stop();
            }
        }
        if (surfaceContainer != null) {
            surfaceContainer.releaseSurface();
        }
    }

    /**
     * Runs the full decode on whichever thread executes it; noAudio is false from this
     * constructor, so audio is skipped only when the source has fewer than two tracks.
     */
    public static final class DecodeRunnable implements Runnable {

        final BaseVideoPlayer player;
        final boolean noAudio;

        public DecodeRunnable(final BaseVideoPlayer audioPlayer) {
            player = audioPlayer;
            noAudio = false;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public final void run() {
            try {
                boolean skipAudio = noAudio;
                // IOExceptions from setDataSource are printed and execution continues with
                // whatever the extractors hold.
                player.audioExtractor = new MediaExtractor();
                player.videoExtractor = new MediaExtractor();
                try {
                    if (null != player.audioExtractor) {
                        try {
                            player.audioExtractor.setDataSource(player.context, player.sourceUri, null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != player.videoExtractor) {
                        try {
                            player.videoExtractor.setDataSource(player.context, player.sourceUri, null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    int trackCount = player.audioExtractor.getTrackCount();
                    // A single track is taken to be video only; with trackCount 1, audio is
                    // disabled and skipAudio makes the loop and its exit condition ignore audio.
                    if (trackCount < 2) {
                        // there may be only video without audio.
                        player.setAudioEnabled(false);
                        skipAudio = true;
                    }
                    // Clears any selection on both extractors so that each later selects only its
                    // own track.
                    for (int i = 0; i < trackCount; i++) {
                        player.audioExtractor.unselectTrack(i);
                        player.videoExtractor.unselectTrack(i);
                    }

                    if (player.callback != null) {
                        player.callback.onTrackSelected(player.audioEnabled);
                    }

                    // read the duration of the bundled clip
                    AssetFileDescriptor afd = null;
                    // The descriptor is closed in the finally block once the retriever has been
                    // given its offset and length.
                    try {
                        afd = ShowApplication.getContext().getResources().openRawResourceFd(R.raw.shine_shared_video_new);
                    } catch (Resources.NotFoundException nfe) {
                        nfe.printStackTrace();
                    }
                    if (null != afd) {
                        player.metadataRetriever = new MediaMetadataRetriever();
                        try {
                            player.metadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        } finally {
                            FileUtils.close(afd);
                        }

                        // A null or non-numeric duration throws NumberFormatException from
                        // Long.valueOf, which is caught and leaves metadataDurationMs at 0.
                        String metaDuration = player.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        try {
                            player.metadataDurationMs = Long.valueOf(metaDuration);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // Video is selected first, after the metadata read, so that durationUs already
                    // includes the clip length.
                    player.selectVideoTrack(trackCount);
                    player.selectAudioTrack(skipAudio, trackCount);
                    // Runs while video output, or active audio output, has not reached end of
                    // stream, and only while the needed decoders and extractors exist and stop has
                    // not been requested; each pass feeds at most one sample per decoder and
                    // drains at most one output buffer per decoder.
                    loop:
                    while ((!player.videoOutputEos || (!skipAudio && !player.audioOutputEos)) && null != player.videoDecoder && null != player.videoExtractor &&
                            (skipAudio || (null != player.audioDecoder && null != player.audioExtractor)) &&
                            !player.stopped) {
                        // feed an encoded input buffer
                        while (!player.videoInputEos && !player.stopped) {

                            // 10,000 µs, a 10 ms wait for a free input buffer.
                            long timeout = 10000;
                            long timestamp = player.videoExtractor.getSampleTime();
                            // A timestamp of -1 means no sample is left; it falls through so that
                            // readSampleData returns a negative size and end of stream is
                            // signalled.
                            if (player.lastVideoSampleTimeUs <= timestamp) {
                                player.lastVideoSampleTimeUs = timestamp;
                            } else if (timestamp != -1) {
                                // skip samples whose time goes backwards
                                player.videoInputEos = !player.videoExtractor.advance();
                                continue;
                            }

                            try {
                                int inputBufIndex = player.videoDecoder.dequeueInputBuffer(timeout);
                                if (inputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    ByteBuffer inputBuf = player.videoInputBuffers[inputBufIndex];
                                    int sampleSize = player.videoExtractor.readSampleData(inputBuf, 0);
                                    if (sampleSize >= 0) {
                                        player.videoDecoder.queueInputBuffer(inputBufIndex, 0, sampleSize, timestamp, player.videoExtractor.getSampleFlags());
                                    }
                                    // Once no sample is left to read, an empty buffer
                                    // flagged END_OF_STREAM is queued. The decoder then flushes
                                    // its remaining frames and later reports end of stream on
                                    // output.
                                    player.videoInputEos = !player.videoExtractor.advance() && sampleSize < 0;
                                    // Trace: on the last real sample, advance returns false but
                                    // sampleSize is non-negative, so the flag stays false; on the
                                    // next pass readSampleData returns -1 and the END_OF_STREAM
                                    // buffer goes into the newly dequeued input buffer.
                                    if (player.videoInputEos) {
                                        player.videoDecoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        // feed the audio decoder
                        while (!skipAudio && !player.audioInputEos && player.isEncoderReady() && !player.stopped) {

                            long timeout = 10000;
                            long timestamp = player.audioExtractor.getSampleTime();
                            if (player.lastAudioSampleTimeUs <= timestamp) {
                                player.lastAudioSampleTimeUs = timestamp;
                            } else if (timestamp != -1) {
                                // skip samples whose time goes backwards
                                player.audioInputEos = !player.audioExtractor.advance();
                                continue;
                            }

                            try {
                                int inputBufIndex = player.audioDecoder.dequeueInputBuffer(timeout);
                                if (inputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    ByteBuffer inputBuf = player.audioInputBuffers[inputBufIndex];
                                    int sampleSize = player.audioExtractor.readSampleData(inputBuf, 0);
                                    if (sampleSize >= 0) {
                                        player.audioDecoder.queueInputBuffer(inputBufIndex, 0, sampleSize, timestamp, player.audioExtractor.getSampleFlags());
                                    }
                                    player.audioInputEos = !player.audioExtractor.advance() && sampleSize < 0;
                                    if (player.audioInputEos) {
                                        player.audioDecoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        // One video output buffer is drained per pass, waiting up to 10 ms.
                        if (!player.videoOutputEos) {
                            if (player.stopped) {
                                break loop;
                            }
                            try {
                                int res = player.videoDecoder.dequeueOutputBuffer(player.videoBufferInfo, 10000);
                                if (res != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    // Buffer-set and format changes carry no frame and only
                                    // refresh the cached arrays or format.
                                    if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                        player.videoOutputBuffers = player.videoDecoder.getOutputBuffers();
                                    } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        player.videoFormat = player.videoDecoder.getOutputFormat();
                                    } else if ((player.videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                        player.videoDecoder.releaseOutputBuffer(res, false);
                                    } else {
                                        // An empty buffer, such as a bare end-of-stream marker, is
                                        // returned without rendering and triggers no frame
                                        // callback; otherwise the renderer is notified only after
                                        // the frame has been released to the surface.
                                        boolean doRender = (player.videoBufferInfo.size != 0);
                                        player.videoPresentationTimeUs = player.videoBufferInfo.presentationTimeUs;
                                        player.videoDecoder.releaseOutputBuffer(res, doRender);
                                        if (doRender) {
                                            player.getEffectRender().onFrameAvailable();
                                        }
                                        if ((player.videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            player.videoOutputEos = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Drains one audio output buffer per pass under the same encoder gate as
                        // audio feeding.
                        if (!skipAudio && !player.audioOutputEos && player.isEncoderReady()) {
                            if (player.stopped) {
                                break loop;
                            }
                            try {
                                int res = player.audioDecoder.dequeueOutputBuffer(player.audioBufferInfo, 10000);
                                if (res != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                        player.audioOutputBuffers = player.audioDecoder.getOutputBuffers();
                                    } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        player.audioFormat = player.audioDecoder.getOutputFormat();
                                    } else if ((player.audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                        player.audioDecoder.releaseOutputBuffer(res, false);
                                    } else if (res >= 0) {
                                        int outputBufIndex = res;
                                        ByteBuffer buf = player.audioOutputBuffers[outputBufIndex];

                                        if (player.audioBufferInfo.size > 0) {
                                            // The bytes are copied before releaseOutputBuffer,
                                            // because the buffer goes back to the codec and will
                                            // be overwritten.
                                            final byte[] chunk = new byte[player.audioBufferInfo.size];
                                            buf.get(chunk);
                                            buf.clear();
                                            player.writeAudioSample(player.audioBufferInfo.presentationTimeUs, chunk);
                                        }
                                        buf.clear();
                                        player.audioDecoder.releaseOutputBuffer(res, false);
                                        if ((player.audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            player.audioOutputEos = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Tracks input progress, meaning the latest sample fed to either decoder,
                        // not output that has already been rendered.
                        player.currentTimeUs = Math.max(player.lastAudioSampleTimeUs, player.lastVideoSampleTimeUs);
                    }

                    // Runs only after a natural finish. transcoding is raised after the codecs are
                    // released, so that a later stop() stops the processor instead of releasing
                    // codecs again.
                    if (!player.stopped) {
                        player.releaseCodecs();
                        player.transcoding = true;
                        CodecEncoder encoder = player.getEncoder();
                        if (encoder != null) {
                            player.muxer = encoder.getMuxer();
                            player.muxerAudioTrack = encoder.audioTrackIndex;
                        }
                        // -1 from the encoder means it has no audio track, in which case no
                        // processing step starts.
                        if (player.muxer != null && player.muxerAudioTrack != -1) {
                            player.encodeEndTimeUs = Math.max(player.lastAudioSampleTimeUs, player.lastVideoSampleTimeUs);

                            player.processor = new VideoProcessor();
                            player.processor.listener = new ProcessCallback(player);
                            try {
                                VideoProcessor processor = player.processor;
                                // stop() may already have cancelled this processor through
                                // player.processor, in which case it is never started.
                                if (!processor.cancelled) {
                                    // process the bundled clip at 480x640
                                    processor.width = 480;
                                    processor.height = 640;
                                    processor.videoResId = R.raw.shine_shared_video_new;
                                    processor.fromResource = true;
                                    processor.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Cleared once processor.start returns or throws, so stop() goes back to
                        // releasing codecs.
                        player.transcoding = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a normal end, a stop, or a caught exception inside, so listeners
                // always hear onDecodeFinished unless the callback is null.
                player.running = false;
                if (player.callback != null) {
                    player.callback.onDecodeFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onDecodeFinished();

    /**
     * Read by stop() to decide between releasing codecs and stopping the processor.
     */
    boolean transcoding = false;
    VideoProcessor processor;
}

/*
 * Records mono microphone audio and encodes it to AAC for the shared muxer. prepare configures and
 * starts the codec; startRecording turns capture on and starts a single capture thread. That
 * thread reads PCM chunks, queues each into the codec with a timestamp and calls
 * frameAvailableSoon so the base worker drains the output. The loop ends once capture stops, a
 * stop is requested or end of stream is set; release drops the thread reference so a later
 * startRecording can start a new one.
 */
package com.cm.show.media.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC encoder for the microphone: a capture thread reads PCM from AudioRecord while recording.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    /**
     * 44.1 kHz, one channel, 16-bit samples.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    /**
     * Used as a byte count for both the direct buffer and each read, so a read carries up to 1024
     * bytes, which is 512 mono 16-bit samples.
     */
    private static final int SAMPLES_PER_FRAME = 1024;
    /**
     * With 1024 gives an AudioRecord buffer of at least 25600 bytes.
     */
    private static final int FRAMES_PER_BUFFER = 25;

    private Thread audioThread;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    public void prepare() throws IOException {
        // Clears per-recording state: no track yet, muxer not started, no end of stream.
        trackIndex = -1;
        muxerStarted = isEOS = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        // Throws IOException to the caller when no encoder for this type exists.
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        listener.onPrepared(this);
    }

    @Override
    public void startRecording() {
        super.startRecording();
        // At most one capture thread while the reference is set; release clears it.
        if (audioThread == null) {
            audioThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    capture();
                }
            }, "AudioCapture");
            audioThread.start();
        }
    }

    @Override
    protected void release() {
        audioThread = null;
        super.release();
    }

    /**
     * Reads the microphone until recording stops, encoding each read and asking for a drain.
     */
    private void capture() {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // A negative error code from getMinBufferSize is replaced by 25600 here.
        int bufferSize = Math.max(SAMPLES_PER_FRAME * FRAMES_PER_BUFFER, minBufferSize);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // On a failed init the method returns, and the outer finally still releases the
            // recorder.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
            audioRecord.startRecording();
            try {
                // isCapturing is cleared by drain on end of stream and by release; requestStop by
                // stopRecording.
                while (isCapturing && !requestStop && !isEOS) {
                    buffer.clear();
                    // Reading into a ByteBuffer leaves its position unchanged, so position is set
                    // to readBytes and flipped; 1024 bytes read give the range 0 to 1024.
                    int readBytes = audioRecord.read(buffer, SAMPLES_PER_FRAME);
                    if (readBytes > 0) {
                        buffer.position(readBytes);
                        buffer.flip();
                        encode(buffer, readBytes, getPTSUs());
                        frameAvailableSoon();
                    }
                }
                // One more drain request after the loop; it has effect only while still capturing
                // with no stop requested.
                frameAvailableSoon();
            } finally {
                // Stops the microphone even when encode throws; the outer finally then releases
                // it.
                audioRecord.stop();
            }
        } catch (Exception e) {
            // Errors are printed and the thread ends without asking the worker to stop.
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }
}

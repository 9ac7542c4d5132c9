/*
 * Base for one MediaCodec encoder feeding a shared MediaMuxerWrapper. The constructor registers
 * with the muxer, starts a worker thread running run() and blocks until that worker has reset its
 * flags. Producers queue input and call frameAvailableSoon, which counts drain requests under
 * sync; the worker drains once per request and waits otherwise. stopRecording sets requestStop,
 * after which the worker drains, signals end of stream, drains again and releases, and the last
 * encoder to leave the muxer calls onFinished. The expected order is construct, prepare,
 * startRecording, stopRecording.
 */
package com.cm.show.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * One MediaCodec encoder feeding the muxer. A worker thread drains the codec each time a frame
 * is announced, and on stop sends end of stream and drains the rest.
 */
public abstract class MediaEncoder implements Runnable {
    /**
     * 10 ms per dequeue; with drain's retry limits this bounds its waits at about 50 ms, or about
     * a second at end of stream.
     */
    protected static final int TIMEOUT_USEC = 10000;

    /**
     * Told on the encoder's thread: prepared, stopped, and, from the last encoder to stop, that the
     * file is complete.
     */
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onFinished();
    }

    /**
     * Guards isCapturing, requestStop and requestDrain, and carries the wake-ups between producers
     * and the worker.
     */
    protected final Object sync = new Object();
    /**
     * True from startRecording until release or the end-of-stream output; encode and drain loop
     * only while it holds.
     */
    protected volatile boolean isCapturing;
    /**
     * Pending drain requests; each one yields one drain pass, so a burst of frames is not
     * collapsed into one.
     */
    private int requestDrain;
    protected volatile boolean requestStop;
    /**
     * Set once end of stream is queued; it lengthens drain's wait and ends the audio capture loop.
     */
    protected boolean isEOS;
    /**
     * Set when this encoder's track is added; a second format change then throws.
     */
    protected boolean muxerStarted;
    protected int trackIndex;
    protected MediaCodec mediaCodec;
    /**
     * Weak, so once the muxer is collected drain and release skip it.
     */
    protected final WeakReference<MediaMuxerWrapper> weakMuxer;
    private MediaCodec.BufferInfo bufferInfo;
    protected final MediaEncoderListener listener;
    /**
     * Timestamp of the last written sample; getPTSUs never returns less.
     */
    private long prevOutputPTSUs;

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        if (listener == null) {
            throw new NullPointerException("MediaEncoderListener is null");
        }
        if (muxer == null) {
            throw new NullPointerException("MediaMuxerWrapper is null");
        }
        // addEncoder throws for a second encoder of the same kind before any thread is started.
        this.weakMuxer = new WeakReference<>(muxer);
        muxer.addEncoder(this);
        this.listener = listener;
        // The thread is started while holding sync, and its notify needs that lock, which only
        // wait releases, so the notify cannot come before the wait.
        synchronized (sync) {
            bufferInfo = new MediaCodec.BufferInfo();
            new Thread(this, getClass().getSimpleName()).start();
            try {
                sync.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Asks the worker to drain; returns false when not capturing.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!isCapturing || requestStop) {
                return false;
            }
            // For example, three frames announced before the worker wakes leave a count of 3 and
            // give three drain passes.
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    @Override
    public void run() {
        // Runs before the loop and releases the waiting constructor.
        synchronized (sync) {
            requestStop = false;
            requestDrain = 0;
            sync.notify();
        }
        boolean localRequestStop;
        boolean localRequestDrain;
        while (true) {
            synchronized (sync) {
                // The flags are copied under the lock and acted on outside it, so producers are
                // not blocked during a drain.
                localRequestStop = requestStop;
                localRequestDrain = requestDrain > 0;
                if (localRequestDrain) {
                    requestDrain--;
                }
            }
            // A stop outranks pending drains: the first drain flushes queued output, the second
            // collects output up to the end-of-stream buffer.
            if (localRequestStop) {
                drain();
                signalEndOfInputStream();
                drain();
                release();
                break;
            }
            if (localRequestDrain) {
                drain();
            } else {
                synchronized (sync) {
                    try {
                        // A stop or frame announced since the flags were read has already
                        // notified, so the worker waits only when there is none.
                        if (!requestStop && requestDrain == 0) {
                            sync.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop without calling release.
                        break;
                    }
                }
            }
        }
        // Afterwards frameAvailableSoon and stopRecording return at once.
        synchronized (sync) {
            requestStop = true;
            isCapturing = false;
        }
    }

    public abstract void prepare() throws IOException;

    /**
     * Clears a stop left from before; the notified worker finds no request and waits again.
     */
    public void startRecording() {
        synchronized (sync) {
            isCapturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    /**
     * Asks the worker to finish; it drains, ends the stream and releases the codec.
     */
    public void stopRecording() {
        synchronized (sync) {
            // Calls before startRecording or after a stop was requested do nothing.
            if (!isCapturing || requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    /**
     * Releases the codec and leaves the muxer; the last encoder to leave completes the file.
     */
    protected void release() {
        // Listener errors are ignored so the codec and muxer are still released.
        try {
            listener.onStopped(this);
        } catch (Exception ignored) {
        }
        isCapturing = false;
        // Errors from stop or release are ignored; nulling the codec makes later encode and drain
        // return at once.
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception ignored) {
            }
            mediaCodec = null;
        }
        boolean finished = false;
        MediaMuxerWrapper muxer = weakMuxer.get();
        if (muxer != null) {
            try {
                // True only for the last encoder to leave; an exception leaves finished false, so
                // onFinished is not called.
                finished = muxer.stop();
            } catch (Exception ignored) {
            }
        }
        muxerStarted = false;
        bufferInfo = null;
        if (finished) {
            listener.onFinished();
        }
    }

    /**
     * End of stream as a zero-length input buffer; the surface-fed video encoder overrides this.
     */
    protected void signalEndOfInputStream() {
        encode(null, 0, getPTSUs());
    }

    /**
     * Queues raw input; an empty buffer marks the end of the stream.
     */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        // Before prepare or after release, input is dropped.
        if (!isCapturing || mediaCodec == null) {
            return;
        }
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        // Retries every 10 ms until the codec frees an input buffer; if capture stops first the
        // input is dropped.
        while (isCapturing) {
            int inputBufferIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                if (buffer != null) {
                    // Copies the buffer's remaining bytes while the queued size is length, so both
                    // must match, as they do after capture's flip.
                    inputBuffer.put(buffer);
                }
                // Any length of 0 or less marks end of stream, whatever the buffer holds.
                if (length <= 0) {
                    isEOS = true;
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
                }
                break;
            }
        }
    }

    /**
     * Moves encoded output into the muxer; adds the track on the format change and waits for the
     * muxer to start.
     */
    protected void drain() {
        if (mediaCodec == null) {
            return;
        }
        // Refreshed below whenever the codec reports that its output buffers changed.
        ByteBuffer[] encoderOutputBuffers = mediaCodec.getOutputBuffers();
        MediaMuxerWrapper muxer = weakMuxer.get();
        if (muxer == null) {
            return;
        }
        int tryAgainCount = 0;
        while (isCapturing) {
            int encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Waits for the end-of-stream buffer at most about a second.
                if (++tryAgainCount > (isEOS ? 100 : 5)) {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mediaCodec.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    // Thrown out of drain, this ends the worker thread.
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat format = mediaCodec.getOutputFormat();
                trackIndex = muxer.addTrack(format);
                muxerStarted = true;
                // start returns true only once every encoder has added its track; until then this
                // waits in 100 ms steps for the muxer's notifyAll or a stop request.
                if (!muxer.start()) {
                    synchronized (muxer) {
                        while (!muxer.isStarted() && !requestStop) {
                            try {
                                muxer.wait(100);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
            } else if (encoderStatus >= 0) {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is already in the format passed to addTrack, so zeroing
                    // the size keeps it from being written as a sample.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && muxerStarted) {
                    tryAgainCount = 0;
                    // The codec's timestamp is replaced by the current time, kept monotonic by
                    // getPTSUs.
                    bufferInfo.presentationTimeUs = getPTSUs();
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                    prevOutputPTSUs = bufferInfo.presentationTimeUs;
                }
                // Returned to the codec whether written or not, so it can be reused.
                mediaCodec.releaseOutputBuffer(encoderStatus, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // The end-of-stream output clears isCapturing, which ends this loop and the
                    // audio capture loop.
                    isCapturing = false;
                    break;
                }
            }
        }
    }

    /**
     * Microseconds now, never earlier than the last written sample, as the muxer requires.
     */
    protected long getPTSUs() {
        // Nanoseconds to microseconds; if the clock gives 4999 after a sample at 5000, 5000 is
        // returned.
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs) {
            result = prevOutputPTSUs;
        }
        return result;
    }
}

/*
 * Adds an AAC audio encoder to the video encoding inherited from BaseCodecEncoder and writes its
 * output into the shared muxer. prepare builds and starts the audio encoder when audio is enabled
 * and a matching encoder exists, then hands over to the superclass. stop releases it before the
 * superclass stops. Video in onFrame is held back until encodeAudioFrame has registered the audio
 * track, so the first audio format change decides when video begins. maxTimeUs records the latest
 * raw timestamp taken on either path.
 */
package com.cm.show.media.process.encode;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BaseMovieEncoder extends BaseCodecEncoder {
	public boolean audioEnabled = true;
	/**
	 * -1 means unset; the first onFrame sets it to the wall-clock time of timestamp zero, e.g. a
	 * frame at 2,000,000 µs arriving at nanoTime N gives N - 2,000,000,000.
	 */
	protected long startTimeNs = -1;
	private MediaCodec audioEncoder;
	private MediaCodec.BufferInfo bufferInfo;
	public int audioTrackIndex;
	public boolean hasAudioTrack;
	/**
	 * -1 means nothing written yet; afterwards it holds the last written audio timestamp, so
	 * samples that go backwards in time are dropped.
	 */
	private long lastWrittenTimeUs = -1;
	private long maxTimeUs;

	/**
	 * The output size is fixed at 480x640 whatever the source size.
	 */
	public final void start(File file, boolean audioEnabled) {
		this.audioEnabled = audioEnabled;
		int width = 480;
		int height = 640;
		prepare(width, height, file);
	}

	@Override
	public final void prepare(int width, int height, File out) {
		maxTimeUs = 0;
		if (audioEnabled) {
			// -1 keeps onFrame from passing video on until the encoder reports its output format
			// and the track is added.
			audioTrackIndex = -1;
			bufferInfo = new MediaCodec.BufferInfo();
			MediaCodecInfo aacinfo = selectCodec("audio/mp4a-latm");
			if (aacinfo != null) {

				// Mono AAC-LC at 44.1 kHz and 64 kb/s; the channel mask and count both agree on
				// one channel.
				MediaFormat aacFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
				aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
				aacFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
				aacFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
				aacFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
				try {
					audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If creation threw, there is no encoder to configure and encodeAudioFrame later
				// returns early, after updating maxTimeUs.
				if (audioEncoder != null) {
					audioEncoder.configure(aacFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
					audioEncoder.start();
				}
			}
		}
		super.prepare(width, height, out);
	}

	@Override
	public final void stop() {
		// Errors from stop or release are caught so the superclass still stops.
		try {
			if (audioEncoder != null) {
				audioEncoder.stop();
				audioEncoder.release();
				audioEncoder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.stop();
	}

	@Override
	public final void onFrame(byte[] yuv, long presentationTimeUs) {
		// Set once, from the first frame only.
		if (startTimeNs < 0) {
			startTimeNs = System.nanoTime() - presentationTimeUs * 1000;
		}

		// video frames wait until the audio track is added, unless audio is disabled
		if (audioTrackIndex >= 0 || !audioEnabled) {
			// maxTimeUs only follows frames that are actually passed on.
			if (presentationTimeUs > maxTimeUs) {
				maxTimeUs = presentationTimeUs;
			}
			super.onFrame(yuv, presentationTimeUs);
		}
	}

	@SuppressLint("NewApi")
	public final void encodeAudioFrame(ByteBuffer buffer, int length, long presentationTimeUs) {
		if (presentationTimeUs < 0)
			return;

		// maxTimeUs keeps the raw timestamp, before adjustTimeUs rewrites it for the encoder.
		if (presentationTimeUs > maxTimeUs) {
			maxTimeUs = presentationTimeUs;
		}
		presentationTimeUs = adjustTimeUs(presentationTimeUs);
		if (audioEncoder == null)
			return;
		ByteBuffer[] inputBuffers = audioEncoder.getInputBuffers();
		// Waits at most 100 µs for a free input buffer; if none is free, this chunk is not queued
		// but the output is still drained below.
		int inputBufferIndex = audioEncoder.dequeueInputBuffer(100);
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			if (buffer != null)
				inputBuffer.put(buffer);

			// A length of zero or less queues an empty end-of-stream buffer, which later stops the
			// drain loop.
			if (length <= 0) {
				audioEncoder.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			} else {
				audioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
			}
		}

		// read output
		if (audioEncoder == null)
			return;
		ByteBuffer[] encoderOutputBuffers = audioEncoder.getOutputBuffers();
		if (muxer != null) {
			// get output buffer index
			int encoderStatus;
			// TRY_AGAIN_LATER and the two INFO codes are all negative, so the loop ends after
			// handling any of them and only repeats after a real buffer index.
			do {
				encoderStatus = audioEncoder.dequeueOutputBuffer(bufferInfo, 100);
				if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {

					if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						encoderOutputBuffers = audioEncoder.getOutputBuffers();
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						// A track can only be added before the muxer starts, so a format change
						// after that is treated as an error.
						if (muxerStarted) {
							throw new RuntimeException("format changed twice");
						}
						MediaFormat newFormat = audioEncoder.getOutputFormat();
						// Setting the track index here is what lets onFrame start passing video
						// frames on.
						audioTrackIndex = muxer.addTrack(newFormat);
						hasAudioTrack = true;
					} else if (encoderStatus >= 0) {
						ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
						if (encodedData == null) {
							throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
						}
						// Codec config data reaches the muxer through the track format, so these
						// buffers are zeroed in size and released without being written.
						if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
							bufferInfo.size = 0;
						}
						if (bufferInfo.size != 0) {
							if (lastWrittenTimeUs == -1)
								lastWrittenTimeUs = bufferInfo.presentationTimeUs;
							// Samples older than the last written one, or produced before the
							// muxer starts, are dropped; e.g. last written 1000 µs, new 980 µs,
							// not written.
							if (lastWrittenTimeUs <= bufferInfo.presentationTimeUs && muxerStarted) {
								encodedData.position(bufferInfo.offset);
								encodedData.limit(bufferInfo.offset + bufferInfo.size);

								try {
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								muxer.writeSampleData(audioTrackIndex, encodedData, bufferInfo);
								lastWrittenTimeUs = bufferInfo.presentationTimeUs;
							}
						}
						// Each buffer index is returned to the codec, whether it was written or
						// not.
						audioEncoder.releaseOutputBuffer(encoderStatus, false);
						if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							break;
						}
					}
				}
			} while (encoderStatus >= 0);
		}
	}

	/**
	 * Scans every codec and returns the first encoder listing the MIME type (case-insensitive), or
	 * null when none does.
	 */
	@SuppressLint("NewApi")
	private static MediaCodecInfo selectCodec(String mimeType) {

		MediaCodecInfo result = null;
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (!codecInfo.isEncoder()) {
				continue;
			}
			String[] types = codecInfo.getSupportedTypes();
			for (String type : types) {
				if (type.equalsIgnoreCase(mimeType)) {
					if (result == null) {
						result = codecInfo;
					}
				}
			}
		}
		return result;
	}

}

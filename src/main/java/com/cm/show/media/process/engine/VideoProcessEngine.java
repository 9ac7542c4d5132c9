/*
 * A BaseVideoPlayer that re-encodes instead of displaying. Decoded audio samples go straight to
 * the CodecEncoder, and video goes through the render encoder that EngineDecodeCallback builds at
 * track selection. Callers set outputFile, an optional filter and processCallback before decoding
 * starts. codecEncoder and renderEncoder stay null until a track has been selected.
 */
package com.cm.show.media.process.engine;

import com.cm.show.media.process.decode.BaseVideoPlayer;
import com.cm.show.media.process.decode.BaseVideoPlayer.IMediaDecodeCallback;
import com.cm.show.media.process.effect.EffectGLRender;
import com.cm.show.media.process.effect.EffectGLRenderEncoder;

import java.io.File;
import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class VideoProcessEngine extends BaseVideoPlayer {
	private static final String TAG = VideoProcessEngine.class.getSimpleName();
	private boolean enabled = true;

	public VideoProcessEngine() {
		// Decoder events go to EngineDecodeCallback, which builds the encoders.
		callback = new EngineDecodeCallback(this);
	}

	@Override
	public final void writeAudioSample(long presentationTimeUs, byte[] buffer) {
		// The whole array is one chunk, so an empty array has length 0 and would end the audio
		// stream; codecEncoder must already exist.
		codecEncoder.encodeAudioFrame(ByteBuffer.wrap(buffer), buffer.length, presentationTimeUs);
	}

	@Override
	public final void onDecodeFinished() {
		// Only reports progress; it does not finish the encoder.
		if (processCallback != null)
			processCallback.onProgress(currentTimeUs, durationUs);
	}

	public File outputFile;
	public GPUImageFilter filter;
	EffectGLRenderEncoder renderEncoder;
	CodecEncoder codecEncoder;

	@Override
	public final void setAudioEnabled(boolean enabled) {
		this.enabled = enabled;
		super.setAudioEnabled(enabled);
	}

	public IProcessCallback processCallback;

	@Override
	public final void stop() {
		if (renderEncoder != null) {
			EffectGLRender render = renderEncoder;
			// The surface is released before its EGL environment, and the fields are nulled so
			// that a repeated stop skips them.
			if (render.eglEnv != null) {
				render.eglEnv.releaseSurface();
				render.eglEnv.release();
				render.eglEnv = null;
			}
			if (render.outputFilter != null) {
				render.outputFilter.destroy();
				render.outputFilter = null;
			}
		}
		super.stop();
	}

	@Override
	public final EffectGLRender getEffectRender() {
		return renderEncoder;
	}

	@Override
	public final CodecEncoder getEncoder() {
		return codecEncoder;
	}

	/**
	 * onProgress is called for every rendered frame with times in microseconds; onFinished is
	 * called after the encoder is finished.
	 */
	public interface IProcessCallback {
		public void onProgress(long currentTimeUs, long durationUs);

		public void onFinished();
	}

}

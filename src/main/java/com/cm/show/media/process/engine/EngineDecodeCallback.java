/*
 * Sets up the encode side once the decoder has chosen its tracks, and closes it when decoding
 * ends. onTrackSelected starts a CodecEncoder on the engine's outputFile, with audio only if the
 * source has it. It then builds the crop list and wires a render encoder whose frames pass through
 * CropFrameCallback. The render encoder also becomes the engine's surface container.
 * onDecodeFinished finishes the encoder before telling the listener.
 */
package com.cm.show.media.process.engine;

import com.cm.show.media.process.decode.BaseVideoPlayer.IMediaDecodeCallback;
import com.cm.show.media.process.effect.EffectGLRender;
import com.cm.show.media.process.effect.EffectGLRenderEncoder;
import com.cm.show.media.process.engine.VideoTimeLineCroper.CropInfo;

import java.util.Collections;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class EngineDecodeCallback implements IMediaDecodeCallback {
	final VideoProcessEngine engine;

	EngineDecodeCallback(VideoProcessEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void onTrackSelected(boolean hasAudio) {
		VideoTimeLineCroper croper = new VideoTimeLineCroper();
		engine.codecEncoder = new CodecEncoder();
		engine.codecEncoder.start(engine.outputFile, hasAudio);

		// A range from 0 to 0 is empty under the half-open test, so no frame is cropped and no
		// timestamp is shifted.
		CropInfo cropInfo = new VideoTimeLineCroper.CropInfo();
		cropInfo.startTime = 0;
		cropInfo.endTime = 0;
		croper.cropInfos.add(cropInfo);
		Collections.sort(croper.cropInfos);

		engine.renderEncoder = new EffectGLRenderEncoder(new CropFrameCallback(engine, croper));
		// Only when a filter was set on the engine before track selection.
		if (engine.filter != null) {
			// swap in the new filter, destroy the old one and initialise the new one at the output size
			EffectGLRender render = engine.renderEncoder;
			GPUImageFilter oldFilter = render.filter;
			render.filter = engine.filter;
			if (oldFilter != null) {
				oldFilter.destroy();
			}
			render.filter.init();
			render.filter.onOutputSizeChanged(render.outputWidth, render.outputHeight);
		}
		engine.surfaceContainer = engine.renderEncoder;
	}

	@Override
	public final void onDecodeFinished() {
		if (engine.codecEncoder != null)
			engine.codecEncoder.finish();
		if (engine.processCallback != null)
			engine.processCallback.onFinished();
	}
}

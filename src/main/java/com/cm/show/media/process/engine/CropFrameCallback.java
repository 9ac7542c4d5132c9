/*
 * Receives each rendered frame as a bitmap and drops frames whose time falls inside a crop range.
 * Each kept frame goes to the engine's encoder with its timestamp pulled back to close the cut
 * gaps. Progress is reported for every frame, cropped or not.
 */
package com.cm.show.media.process.engine;

import android.graphics.Bitmap;

import com.cm.show.media.process.effect.EffectGLRenderEncoder.IEffectCallback;
import com.cm.show.media.process.engine.VideoTimeLineCroper.CropInfo;

final class CropFrameCallback implements IEffectCallback {
	final VideoProcessEngine engine;
	final VideoTimeLineCroper croper;

	CropFrameCallback(VideoProcessEngine engine, VideoTimeLineCroper croper) {
		this.engine = engine;
		this.croper = croper;
	}

	@Override
	public final void onBitmap(Bitmap bitmap) {
		long frameSec = engine.videoPresentationTimeUs;
		boolean crop = false;
		for (CropInfo cropInfo : croper.cropInfos) {
			// Ranges are half-open: start inclusive, end exclusive.
			if (cropInfo.startTime <= frameSec && cropInfo.endTime > frameSec) {
				crop = true;
				break;
			}
		}

		if (!crop) {
			// shift the timestamp back by the length of every cropped range before it
			long realTime = frameSec;
			for (CropInfo cropInfo : croper.cropInfos) {
				// E.g. with a range of 1 s to 3 s, a frame at 5 s is encoded at 3 s.
				if (cropInfo.endTime < frameSec) {
					realTime -= (cropInfo.endTime - cropInfo.startTime);
				}
			}

			if (bitmap != null) {
				byte[] yuv = Bmp2YUV.bitmapToYuv(bitmap.getWidth(), bitmap.getHeight(), bitmap);
				engine.codecEncoder.onFrame(yuv, realTime);
				bitmap.recycle();
			}
		}

		if (engine.processCallback != null) {
			engine.processCallback.onProgress(engine.currentTimeUs, engine.durationUs);
		}
	}
}

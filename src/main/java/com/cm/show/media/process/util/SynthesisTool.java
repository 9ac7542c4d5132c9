package com.cm.show.media.process.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cm.show.application.ShowApplication;
import com.cm.show.media.process.decode.BaseVideoPlayer;
import com.cm.show.media.process.engine.VideoProcessEngine;
import com.cmcm.shine.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;

/**
 * Makes the shared copy of a video: re-encoded at 480x640 with the watermark blended in and the
 * app's closing clip appended, written beside the source as "synthesis_<name>". One at a time.
 */
public final class SynthesisTool {
    /** Error codes: the source is not a file, nothing was written, the engine could not start. */
    public static final int ERROR_NO_SOURCE = 1;
    public static final int ERROR_NO_OUTPUT = 2;
    public static final int ERROR_START = 3;

    /**
     * Hears the progress (microseconds done of total) and the result, on the engine's thread.
     */
    public interface OnSynthesisListener {
        void onProgress(long fixed, long total);

        void onSuccess(String outPath);

        void onError(int code);
    }

    private static VideoProcessEngine engine;

    private SynthesisTool() {
    }

    public static synchronized void synthesize(File source, final OnSynthesisListener listener) {
        release();
        if (source == null || !source.isFile()) {
            listener.onError(ERROR_NO_SOURCE);
            return;
        }
        final File output = new File(source.getParentFile(), "synthesis_" + source.getName());
        output.delete();
        final VideoProcessEngine processEngine = new VideoProcessEngine();
        processEngine.setContext(ShowApplication.getContext());
        processEngine.sourceUri = Uri.fromFile(source);
        processEngine.outputFile = output;
        Bitmap watermark = BitmapFactory.decodeResource(ShowApplication.getContext().getResources(),
                R.drawable.filter_alpha_blend_watermark);
        GPUImageAlphaBlendFilter watermarkFilter = new GPUImageAlphaBlendFilter();
        watermarkFilter.setBitmap(watermark);
        processEngine.filter = watermarkFilter;
        processEngine.processCallback = new VideoProcessEngine.IProcessCallback() {
            @Override
            public void onProgress(long currentTimeUs, long durationUs) {
                listener.onProgress(currentTimeUs, durationUs);
            }

            @Override
            public void onFinished() {
                if (output.isFile() && output.length() > 0) {
                    listener.onSuccess(output.getAbsolutePath());
                } else {
                    listener.onError(ERROR_NO_OUTPUT);
                }
            }
        };
        engine = processEngine;
        try {
            new Thread(new BaseVideoPlayer.DecodeRunnable(processEngine), "SynthesisTool").start();
        } catch (Exception e) {
            engine = null;
            listener.onError(ERROR_START);
        }
    }

    /**
     * Stops the running synthesis, if any.
     */
    public static synchronized void release() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }
}

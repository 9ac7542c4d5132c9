/*
 * Connects encoder lifecycle events to the fragment: a prepared video encoder is handed to the
 * camera view, a stopped one is detached by passing null, and the finished event makes the
 * fragment save its recording info. Encoders that are not MediaVideoEncoder do not touch the view.
 */
package com.cm.show.pages.photo.camera.mp4;

import com.cm.show.media.encoder.MediaEncoder;
import com.cm.show.media.encoder.MediaVideoEncoder;

final class EncoderStateListener implements MediaEncoder.MediaEncoderListener {
    final Mp4Fragment fragment;

    EncoderStateListener(Mp4Fragment mp4Fragment) {
        this.fragment = mp4Fragment;
    }

    @Override
    public final void onPrepared(MediaEncoder mediaEncoder) {
        new StringBuilder("onPrepared:encoder=").append(mediaEncoder);
        if (mediaEncoder instanceof MediaVideoEncoder) {
            this.fragment.glCameraView.setVideoEncoder((MediaVideoEncoder) mediaEncoder);
        }
    }

    @Override
    public final void onStopped(MediaEncoder mediaEncoder) {
        new StringBuilder("onStopped:encoder=").append(mediaEncoder);
        if (mediaEncoder instanceof MediaVideoEncoder) {
            this.fragment.glCameraView.setVideoEncoder(null);
        }
    }

    @Override
    public final void onFinished() {
        this.fragment.saveRecordingInfo();
    }
}

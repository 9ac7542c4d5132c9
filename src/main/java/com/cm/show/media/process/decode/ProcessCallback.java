package com.cm.show.media.process.decode;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Appends the processor's clip after the player's video: audio samples go straight into the
 * muxer's audio track, video frames through the player's effect renderer and encoder, all moved
 * to start where the encoded video ended.
 */
final class ProcessCallback implements VideoProcessor.Listener {
    final BaseVideoPlayer player;

    ProcessCallback(BaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public Surface getSurface() {
        return player.surfaceContainer != null ? player.surfaceContainer.getSurface() : null;
    }

    @Override
    public void onAudioSample(ByteBuffer sample, MediaCodec.BufferInfo info) {
        if (player.muxer == null || player.muxerAudioTrack < 0) {
            return;
        }
        info.presentationTimeUs += player.encodeEndTimeUs;
        player.muxer.writeSampleData(player.muxerAudioTrack, sample, info);
        player.currentTimeUs = Math.max(player.currentTimeUs, info.presentationTimeUs);
    }

    @Override
    public void onVideoFrame(long presentationTimeUs) {
        player.videoPresentationTimeUs = player.encodeEndTimeUs + presentationTimeUs;
        player.currentTimeUs = Math.max(player.currentTimeUs, player.videoPresentationTimeUs);
        if (player.getEffectRender() != null) {
            player.getEffectRender().onFrameAvailable();
        }
    }
}

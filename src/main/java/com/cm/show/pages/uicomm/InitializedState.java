/*
 * Player state for code 1. Entering it sets the MediaPlayer's volume, looping, error listener,
 * surface and file data source. It needs idle (0) as the last state, a surface and an existing
 * file. Advancing goes on to prepared (2) for targets 2 to 6, back to idle for 0, or to released
 * for 7.
 */
package com.cm.show.pages.uicomm;

import android.net.Uri;

import com.cm.common.io.FileUtils;

import java.io.File;

final class InitializedState extends PlayerState {

    final Mp4Player player;

    @Override
    public final boolean advance() {
        switch (player.state) {
        case 0:
            postState(0);
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            postState(2);
            break;
        case 7:
            postState(7);
            break;
        case 1:
            break;
        }
        return true;
    }

    @Override
    public final boolean enter() {
        boolean flag; 
        // These guards return false without calling setState, so the last state is unchanged and
        // the error path is not taken.
        if (player.mediaPlayer == null || player.lastState != 0
            || player.surface == null || !FileUtils.exists(player.url))
            return false;
        try {
            // Audio is used only when enabled and at least one channel is above zero; stream type
            // 3 is the music stream. Otherwise both volumes are set to 0.
            if (player.audioEnabled && (player.leftVolume > 0.0F || player.rightVolume > 0.0F)) {
                player.mediaPlayer.setAudioStreamType(3);
                player.mediaPlayer.setVolume(player.leftVolume, player.rightVolume);
            } else {
                player.mediaPlayer.setVolume(0.0F, 0.0F);
            }
            player.mediaPlayer.setLooping(player.looping);
            player.mediaPlayer.setOnErrorListener(new InitializedErrorListener(this));
            player.mediaPlayer.setSurface(player.surface);
            player.mediaPlayer.setDataSource(player.context, Uri.fromFile(new File(player.url)));
            setState(1);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            setState(8);
            flag = false;
        }
        return flag;
    }

    @Override
    public final String getStateName() {
        return "STATE_INITIALIZED";
    }

    private InitializedState(Mp4Player mp4player) {
        super(mp4player, (byte) 0);
        player = mp4player;
    }

    InitializedState(Mp4Player mp4player, byte unused) {
        this(mp4player);
    }
}

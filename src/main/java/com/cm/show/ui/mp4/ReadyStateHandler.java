/*
 * Prepares a MediaPlayer for the READY state. enter resets the existing player or creates one. It
 * then applies surface, data source, looping, error listener and volume from ShineMp4Player and
 * prepares synchronously. Success records READY and notifies the main thread, and any exception
 * asks for ERROR. dispatch then moves on toward the requested state.
 */
package com.cm.show.ui.mp4;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cm.common.io.FileUtils;
import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.mp4.ShineMp4Player.State;

import java.io.File;

final class ReadyStateHandler extends StateHandler {
	final ShineMp4Player player;

	ReadyStateHandler(final ShineMp4Player player) {
		super(player);
		this.player = player;
	}

	@Override
	final boolean enter() {

		boolean result = false;
		if (this.player.mediaPlayer == null) {
			this.player.mediaPlayer = new MediaPlayer();
		} else {
			this.player.mediaPlayer.reset();
		}
		// A context, an existing mp4 file and a surface are all needed. Otherwise the MediaPlayer
		// stays created but unconfigured, and false stops the dispatch.
		if (this.player.context != null
				&& FileUtils.exists(this.player.mp4Path)
				&& this.player.surface != null) {
			try {
				this.player.mediaPlayer.setSurface(this.player.surface);
				this.player.mediaPlayer.setDataSource(this.player.context,
						Uri.fromFile(new File(this.player.mp4Path)));
				this.player.mediaPlayer.setLooping(this.player.looping);
				this.player.mediaPlayer
						.setOnErrorListener(new PrepareErrorListener(this));
				// Sound plays only with audio enabled and at least one channel above zero. The
				// constructor defaults (disabled, 0.5 and 0.5) therefore give silence.
				if (this.player.audioEnabled && (this.player.volumeLeft > 0.0f
						|| this.player.volumeRight > 0.0f)) {
					this.player.mediaPlayer
							.setAudioStreamType(AudioManager.STREAM_MUSIC);
					this.player.mediaPlayer.setVolume(this.player.volumeLeft,
							this.player.volumeRight);
				} else {
					this.player.mediaPlayer.setVolume(0.0f, 0.0f);
				}
				// prepare blocks the calling thread; here that is the player's work thread, where
				// every handler runs.
				this.player.mediaPlayer.prepare();
				if (ShineMp4Player.State.READY != null
						&& ShineMp4Player.State.READY != this.player.appliedState) {
					this.player.appliedState = ShineMp4Player.State.READY;
					if (this.player.mainThreadCallback != null) {
						MainThreadHandler.post(new StateNotifyTask(this.player,
								ShineMp4Player.State.READY));
					}
				}
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				this.player.setState(ShineMp4Player.State.ERROR);
			}
		}
		return result;
	}

	@Override
	final boolean dispatch() {
		boolean result = false;
		if (this.player.state != null) {
			switch (this.player.state) {
			case READY:
			// PAUSED and STOPPED requests stay in READY rather than moving on.
			case PAUSED:
			case STOPPED: {
				result = true;
				break;
			}
			case STARTED: {
				this.player.stateMachine.postStateChange(State.STARTED);
				result = true;
				break;
			}
			case RELEASED: {
				this.player.stateMachine.postStateChange(State.RELEASED);
				result = true;
				break;
			}
			case ERROR: {
				this.player.stateMachine.postStateChange(State.ERROR);
				result = true;
				break;
			}
			}
		}
		return result;
	}
}

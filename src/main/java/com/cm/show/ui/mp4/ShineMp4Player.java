/*
 * Holds the settings and shared state of a MediaPlayer driven by a small state machine on its own
 * HandlerThread. state is what callers ask for, and appliedState is what the handlers last
 * reached. setState records a request and posts a task that lets the current handler move toward
 * it. Every transition runs on the work thread, and the handlers read and write these
 * package-private fields directly.
 */
package com.cm.show.ui.mp4;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

public final class ShineMp4Player {
	private static final String TAG;
	String mp4Path;
	Surface surface;
	Context context;
	MediaPlayer mediaPlayer;
	//线程
	WorkThreadHolder workThreadHolder;
	
	boolean looping;
	boolean audioEnabled;
	float volumeLeft;
	float volumeRight;
	IStateOnMainThread mainThreadCallback;
	
	/**
	 * 指示当前播放器实际状态
	 */
	State appliedState;
	/**
	 * 指示外界希望播放器处于的状态 
	 */
	State state;
	StateMachine stateMachine;
	
	static {
		TAG = ShineMp4Player.class.getSimpleName();
	}
	
	
	public enum State {
	    READY, STARTED, PAUSED, STOPPED, RELEASED, ERROR;
	}

	public interface IStateOnMainThread {
	}

	
	public ShineMp4Player() {
	    super();
	    // The work thread is started at construction, so each player owns one HandlerThread until
	    // its view tears it down.
	    this.workThreadHolder = new WorkThreadHolder(this);
	    final WorkThreadHolder holder = this.workThreadHolder;
	    if (!holder.started) {
	        holder.started = true;
	        holder.thread = new HandlerThread(TAG.concat(":WorkThread"));
	        holder.thread.start();
	        holder.handler = new Handler(holder.thread.getLooper());
	    }
	    this.stateMachine = new StateMachine(this);
	    // Starts as RELEASED with no MediaPlayer, matching what ReleasedStateHandler leaves
	    // behind.
	    this.appliedState = State.RELEASED;
	    this.audioEnabled = false;//开关
	    this.volumeLeft = 0.5f;
	    this.volumeRight = 0.5f;
	    this.looping = true;
	}
	
	/**
	 * null is ignored. A request is recorded at once but acted on later on the work thread, and
	 * its task is dropped once the holder is gone.
	 */
	public final void setState(final State state) {
	    if (state != null) {
	        this.state = state;
	        final StateMachine machine = this.stateMachine;
	        if (machine.player.workThreadHolder != null) {
	            machine.player.workThreadHolder.post(new ReapplyStateTask(machine));
	        }
	    }
	}
	
}

/*
 * Holds one MediaPlayer's playback settings and its requested integer state, and hands source,
 * state and surface changes to a PlayerStateMachine. Setters store a value and then call
 * dispatcher.start(), or dispatcher.moveToState() for a first source or a lost surface.
 * postState() sends state notices to the main thread.
 */
package com.cm.show.pages.uicomm;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import com.cm.common.run.MainThreadHandler;

public class Mp4Player {
    private static final int STATE_IDLE = 0;
    MediaPlayer mediaPlayer;
    boolean looping;
    boolean audioEnabled;
    float leftVolume;
    float rightVolume;
    Context context;
    Mp4Player$Mp4StateListener stateListener;
    String url;
    Surface surface;
    PlayerStateMachine dispatcher;
    int state;
    int lastState;
    private boolean autoPlay;

    public Mp4Player(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        dispatcher = new PlayerStateMachine(this);

        lastState = STATE_IDLE;
        state = STATE_IDLE;

        // Defaults: play as soon as a source is set, loop, and half volume on each channel.
        autoPlay = true;
        looping = true;
        leftVolume = rightVolume = 0.5f;
    }

    public final void setDataSource(String url) {
        if (TextUtils.isEmpty(url)) return;

        this.url = url;
        // The first source on an idle player requests state 3, the value Mp4Viewer.play() uses,
        // and then moves the machine to 0.
        if (autoPlay && state == STATE_IDLE) {
            setState(3);
            dispatcher.moveToState(0);
        } else {
            dispatcher.start();
        }
    }

    public final void setState(int state) {
        this.state = state;
        dispatcher.start();
    }

    public final void setSurface(Surface surface) {
        this.surface = surface;
        if (surface == null) {
            dispatcher.moveToState(8);
            return;
        }

        dispatcher.start();
    }

    void postState(int state) {
        MainThreadHandler.post(new PositionNotifier(this, state));
    }

}

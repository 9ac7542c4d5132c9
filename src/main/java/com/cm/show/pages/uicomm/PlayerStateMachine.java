/*
 * Drives the player through its numbered states on a background thread. Each step is posted as a
 * task that enters one state. When that succeeds, the state queues the next step toward the
 * player's target, so a request is walked one step at a time. State objects are created on first
 * use and cached by code.
 */
package com.cm.show.pages.uicomm;

import java.util.HashMap;

final class PlayerStateMachine {

    final Mp4Player player;
    HashMap<Integer, PlayerState> states;
    PlayerThread thread;

    void moveToState(int i) {
        thread.post(new MoveToStateTask(this, i));
    }

    /**
     * Returns the cached object for codes 0 to 8, creating it on first use. Any other code returns
     * null and nothing is cached, so callers must handle null.
     */
    PlayerState stateFor(int i) {
        if (states.containsKey(Integer.valueOf(i))) {
            return (PlayerState) states.get(Integer.valueOf(i));
        }
        PlayerState playerstate;
        switch (i) {
            case 0:
                playerstate = new IdleState(player, (byte) 0);
                break;
            case 1:
                playerstate = new InitializedState(player, (byte) 0);
                break;
            case 2:
                playerstate = new PreparedState(player, (byte) 0);
                break;
            case 3:
                playerstate = new StartedState(player, (byte) 0);
                break;
            case 4:
                playerstate = new PausedState(player, (byte) 0);
                break;
            case 5:
                playerstate = new PlaybackCompletedState(player, (byte) 0);
                break;
            case 6:
                playerstate = new StoppedState(player, (byte) 0);
                break;
            case 7:
                playerstate = new ReleasedState(player, (byte) 0);
                break;
            case 8:
                playerstate = new ErrorState(player, (byte) 0);
                break;
            default:
                playerstate = null;
                break;
        }
        if (playerstate != null) {
            states.put(Integer.valueOf(i), playerstate);
        }
        return playerstate;
    }

    /**
     * Resumes the walk from the last recorded state by calling its advance, which queues the next
     * step. It does not call enter on that state.
     */
    public final void start() {
        thread.post(new RestartStateTask(this));
    }

    public PlayerStateMachine(Mp4Player mp4player) 
    {
        super();
        player = mp4player;
        states = new HashMap<>();
        thread = new PlayerThread(mp4player, (byte) 0);
    }
}

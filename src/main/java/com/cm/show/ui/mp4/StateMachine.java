/*
 * Maps each State to a cached handler and queues transitions onto the player's work thread.
 * postStateChange wraps a target state in a StateChangeTask. handlerFor creates a handler the
 * first time a state is looked up and keeps it, so handlers are reused across transitions.
 * handlerFor is called only from tasks running on the work thread.
 */
package com.cm.show.ui.mp4;

import com.cm.show.ui.mp4.ShineMp4Player.State;

import java.util.HashMap;
import java.util.Map;

/**
 *	 轻量级状态机
 */
final class StateMachine {
    Map<State, StateHandler> handlers;
    final ShineMp4Player player;

    StateMachine(final ShineMp4Player player) {
        super();
        this.player = player;
    }

    final void postStateChange(final State state) {
        final WorkThreadHolder holder = this.player.workThreadHolder;
        // Dropped silently for a null state or after the view has cleared the holder.
        if (state != null && holder != null) {
            holder.post(new StateChangeTask(this, state));
        }
    }

    final StateHandler handlerFor(final State state) {
        StateHandler handler = null;
        if (state != null) {
            // Created on first lookup.
            if (this.handlers == null) {
                this.handlers = new HashMap<State, StateHandler>(); //哈希表
            }
            if (this.handlers.containsKey(state)) {
                handler = this.handlers.get(state); //获取句柄
            } else {
                switch (state) {
                case READY: {
                    handler = new ReadyStateHandler(this.player);
                    break;
                }
                case STARTED: {
                    handler = new StartedStateHandler(this.player);
                    break;
                }
                case PAUSED: {
                    handler = new PausedStateHandler(this.player);
                    break;
                }
                case STOPPED: {
                    handler = new StoppedStateHandler(this.player);
                    break;
                }
                case RELEASED: {
                    handler = new ReleasedStateHandler(this.player);
                    break;
                }
                case ERROR: {
                    handler = new ErrorStateHandler(this.player);
                    break;
                }
                default:
                    break;
                }
                // Every State has a case, so any non-null state gets a handler cached once.
                if (handler != null) {
                    this.handlers.put(state, handler);
                }
            }
        }
        return handler;
    }
}

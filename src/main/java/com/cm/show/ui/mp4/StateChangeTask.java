/*
 * Work-thread task that enters the handler for a target state. Only if entering succeeded does
 * that handler dispatch toward the state callers requested.
 */
package com.cm.show.ui.mp4;

import com.cm.show.ui.mp4.ShineMp4Player.State;

final class StateChangeTask implements Runnable {
    final State state;
    final StateMachine stateMachine;

    StateChangeTask(final StateMachine stateMachine, final State state) {
        super();
        this.stateMachine = stateMachine;
        this.state = state;
    }

    @Override
    public final void run() {
    	//状态处理器
        final StateHandler handler = this.stateMachine.handlerFor(this.state);
        if (handler != null && handler.enter()) {
        	//分发状态
            handler.dispatch();
        }
    }
}

/*
 * Re-runs dispatch for the handler of the state the player has actually reached, without entering
 * it again. This lets a request stored by setState be acted on from the current state.
 */
package com.cm.show.ui.mp4;

final class ReapplyStateTask implements Runnable {
    final StateMachine stateMachine;

    ReapplyStateTask(final StateMachine stateMachine) {
        super();
        this.stateMachine = stateMachine;
    }

    @Override
    public final void run() {
    	//保持处理器
        final StateHandler handler = this.stateMachine.handlerFor(this.stateMachine.player.appliedState);
        if (handler != null) {
        	//保持一个状态
            handler.dispatch();
        }
    }
}

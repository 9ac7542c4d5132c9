/*
 * Resumes the walk toward the target by advancing from the state object for the player's last
 * recorded state, without entering that state again.
 */
package com.cm.show.pages.uicomm;

final class RestartStateTask implements Runnable {

    final PlayerStateMachine machine;

    @Override
    public final void run() {
        PlayerState playerstate = machine.stateFor(machine.player.lastState);
        if (playerstate != null)
            playerstate.advance();
    }

    RestartStateTask(PlayerStateMachine stateMachine) {
        super();
        machine = stateMachine;
    }
}

/*
 * Runs on the player thread to carry out one queued transition. It looks up the state object for
 * the code and tries to enter it. Only if entering succeeds does it call advance, which queues the
 * next step toward the target.
 */
package com.cm.show.pages.uicomm;

final class MoveToStateTask implements Runnable {

    final int state;
    final PlayerStateMachine manager;

    @Override
    public final void run() {
        PlayerState playerstate = manager.stateFor(state);
        // A code outside 0 to 8 gives null, and the task then does nothing.
        if (playerstate != null)
            // The result messages are built but never logged.
            if (playerstate.enter()) {
                StringBuilder stringbuilder = new StringBuilder("moveToState = ");
                stringbuilder.append(playerstate.getStateName());
                stringbuilder.append(" ======Succeed");
                playerstate.advance();
            } else {
                StringBuilder stringbuilder1 = new StringBuilder("moveToState = ");
                stringbuilder1.append(playerstate.getStateName());
                stringbuilder1.append(" ======Failed");
            }
    }

    MoveToStateTask(PlayerStateMachine stateMachine, int i) {
        super();
        state = i;
        manager = stateMachine;
    }
}

/*
 * Base for per-state handlers: enter performs the transition and reports success, and dispatch
 * then chooses the next transition.
 */
package com.cm.show.ui.mp4;

abstract class StateHandler {
    final ShineMp4Player player;

    StateHandler(final ShineMp4Player player) { //构造
        super();
        this.player = player;
    }

    abstract boolean enter();

    abstract boolean dispatch();
}

package com.cm.show.ui.act.main.userfilter;

/**
 * States of the user filter result screen; 0 means not started.
 */
final class UserFilterResultState {
    static final int IDLE = 1;
    static final int SEARCHING = 2;
    static final int RESULT = 3;
    static final int FAILED = 4;

    private UserFilterResultState() {
    }
}

package com.cm.show.ui.act.main.userfilter;

/**
 * Phases of UserFilterSearchAnimView: the heart fades in, the magnifier orbits it, then both fade
 * out.
 */
final class SearchAnimState {
    static final int IDLE = 0;
    static final int HEART = 1;
    static final int ORBIT = 2;
    static final int FADE = 3;

    private SearchAnimState() {
    }
}

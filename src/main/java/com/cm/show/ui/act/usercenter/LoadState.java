package com.cm.show.ui.act.usercenter;

/**
 * Load states of the user page's requests (user info, tags, videos).
 */
final class LoadState {
    static final int NONE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;

    private LoadState() {
    }
}

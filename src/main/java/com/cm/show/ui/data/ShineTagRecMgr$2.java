/*
 * Runnable that, when run, empties the owning manager's tag cache and touches nothing else.
 */
package com.cm.show.ui.data;

public final class ShineTagRecMgr$2 implements Runnable {
    final ShineTagRecMgr mgr;

    public ShineTagRecMgr$2(ShineTagRecMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public final void run() {
        mgr.tagCache.clear();
    }
}

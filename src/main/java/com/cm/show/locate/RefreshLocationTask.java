/*
 * Runnable that getUserLocation posts to the IO thread, so updateLocation runs off the caller's
 * thread.
 */
package com.cm.show.locate;

final class RefreshLocationTask implements Runnable {
    final LocateManager manager;

    RefreshLocationTask(LocateManager locateManager) {
        this.manager = locateManager;
    }

    @Override
    public final void run() {
        this.manager.updateLocation();
    }
}

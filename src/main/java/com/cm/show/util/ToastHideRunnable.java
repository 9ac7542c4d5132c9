/*
 * Delayed task that removes the GpUtil overlay by calling its hide.
 */
package com.cm.show.util;

final class ToastHideRunnable implements Runnable {

    final GpUtil util;

    ToastHideRunnable(GpUtil util) {
        this.util = util;
    }

    @Override public final void run() {
        util.hide();
    }
}

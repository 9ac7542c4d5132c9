/*
 * Calls ShineCardTagGridLayout.onUrlLoaded with the listener's layout and tag;
 * TagGridImageListener posts it to the layout when its callback did not arrive on the main thread.
 */
package com.cm.show.ui.act.main.shine.cardview;

final class TagGridPostRunnable implements Runnable {

    final TagGridImageListener parent;

    TagGridPostRunnable(final TagGridImageListener p) {
        parent = p;
    }

    @Override
    public final void run() {
        ShineCardTagGridLayout.onUrlLoaded(parent.layout, parent.tag);
    }

}

/*
 * Runnable that detaches an upload listener from its owning pager view's listener list, but only
 * while the owner is attached and the list is non-empty.
 */
package com.cm.show.ui.act.main.shine;

final class RemoveUploadListenerTask implements Runnable {
    final MainShinePagerView$WebpUploadListener listener;

    RemoveUploadListenerTask(MainShinePagerView$WebpUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.attached && !listener.owner.uploadListeners.isEmpty()) {
            listener.owner.uploadListeners.remove(listener);
        }
    }
}

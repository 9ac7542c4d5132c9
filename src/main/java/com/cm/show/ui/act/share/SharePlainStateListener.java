/*
 * Relays share request state changes to SharePlainActivity.onShareResult through a WeakReference,
 * so the listener does not keep the activity from being collected. The data argument is not passed
 * on.
 */
package com.cm.show.ui.act.share;

import com.cm.show.share.SnsShareRequest;

import java.lang.ref.WeakReference;

final class SharePlainStateListener implements SnsShareRequest.OnStateChangedListener {
    private WeakReference<SharePlainActivity> activityRef;

    private SharePlainStateListener(SharePlainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The byte parameter is unused and only separates this constructor from the private one.
     */
    SharePlainStateListener(SharePlainActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onStateChanged(SnsShareRequest.State state, SnsShareRequest.Result result, Object data) {
        SharePlainActivity activity = this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            SharePlainActivity.onShareResult(activity, state, result);
        }

    }
}

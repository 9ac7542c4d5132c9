/*
 * Receives state changes from the plain share request that UnlockDialogListener starts, and posts
 * only the result to the main thread as a ShareResultRunnable; the state and value are ignored.
 */
package com.cm.show.pages.photo.camera;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.share.SnsShareRequest;

final class ShareStateListener implements SnsShareRequest.OnStateChangedListener
{
    final UnlockDialogListener dialogListener;

    ShareStateListener(UnlockDialogListener listener)
    {
        dialogListener = listener;
    }

    @Override
    public final void onStateChanged(SnsShareRequest.State state, SnsShareRequest.Result result, Object value)
    {
        MainThreadHandler.post(new ShareResultRunnable(this, result));
    }
}

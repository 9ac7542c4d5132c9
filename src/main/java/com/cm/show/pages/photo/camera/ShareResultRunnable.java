package com.cm.show.pages.photo.camera;

import com.cm.show.share.SnsShareRequest;
import com.cm.show.ui.report.ShineInfocReporter;

final class ShareResultRunnable implements Runnable
{
    final ShareStateListener listener;
    final SnsShareRequest.Result result;

    ShareResultRunnable(ShareStateListener l, SnsShareRequest.Result rst)
    {
        listener = l;
        result = rst;
    }

    @Override
    public final void run()
    {
        // UNKNOWN (the share was handed to the system) marks the sticker unlock as pending, which
        // onStop completes and reports; FAILURE is only reported. Any other result does nothing.
        if (SnsShareRequest.Result.UNKNOWN == result) {
            listener.dialogListener.activity.stickerUnlockPending = true;
        }
        else if (SnsShareRequest.Result.FAILURE == result) {
            ShineInfocReporter.reportShareApp((byte) 1, (byte) 4, (byte) 8, 2);
        }
    }
}

/*
 * Shows a failure toast when run, choosing the save-video message for the SAVE state and the
 * share-failed message for every other state.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.share.SnsShareRequest;
import com.cmcm.shine.R;

final class ShareFailedToastRunnable implements Runnable {
  final ShareActivity activity;
  final SnsShareRequest.State state;

  ShareFailedToastRunnable(ShareActivity activity, SnsShareRequest.State state) {
    this.activity = activity;
    this.state = state;
  }

  @Override
  public final void run() {
    // The constant is compared first, so a null state is safe here and falls to the share-failed
    // message.
    if (SnsShareRequest.State.SAVE == state) {
      CustomToast.showResId(R.string.save_video_failed_toast);
    } else {
      CustomToast.showResId(R.string.share_failed);
    }
  }

}

package com.cm.show.ui.act.share;

import com.cmcm.shine.R;

final class ShareTipRunnable implements Runnable {
  final ShareActivity activity;
  final String filePath;

  ShareTipRunnable(ShareActivity activity, String filePath) {
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public final void run() {
    // videoUrl is assigned before clearNetFlag is called, so clearNetFlag runs with the new path in
    // place.
    this.activity.videoUrl = this.filePath;
    ShareActivity.clearNetFlag(activity);

    // Without a request, the sharing tip is shown rather than the save tip.
    if (this.activity.shareRequest != null && this.activity.shareRequest.submitted) {
      ShareActivity.showProgressTip(activity, R.string.save_in_progress_tip);
    } else {
      ShareActivity.showProgressTip(activity, R.string.sharing_the_video_tip);
    }
  }
}

package com.cm.show.ui.act.share;

final class ShareDismissRunnable implements Runnable {
  final ShareActivity activity;
  final String filePath;

  ShareDismissRunnable(ShareActivity activity, String filePath) {
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public final void run() {
    // The path is kept even when no dialog is showing, and showFacebookDialog always runs last.
    this.activity.videoUrl = this.filePath;
    if (this.activity.processingDialog != null
        && this.activity.processingDialog.isShowing()) {
      this.activity.processingDialog.dismiss();
    }
    ShareActivity.showFacebookDialog(activity);
  }
}

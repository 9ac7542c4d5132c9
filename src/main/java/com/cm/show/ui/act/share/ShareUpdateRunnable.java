package com.cm.show.ui.act.share;

final class ShareUpdateRunnable implements Runnable {
  final ShareActivity activity;
  final String filePath;

  ShareUpdateRunnable(ShareActivity activity, String filePath) {
    this.activity = activity;
    this.filePath = filePath;
  }

  @Override
  public final void run() {
    // The path is stored first, and markFacebookShared is called only after it is set.
    this.activity.videoUrl = this.filePath;
    ShareActivity.markFacebookShared(activity);
  }
}

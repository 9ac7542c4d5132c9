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
    // The path is stored first, and access$4400 is called only after it is set.
    this.activity.videoUrl = this.filePath;
    ShareActivity.access$4400(activity);
  }
}

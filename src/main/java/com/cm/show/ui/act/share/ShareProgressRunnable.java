/*
 * Pushes a progress value into the activity's processing dialog when the dialog exists and is
 * showing.
 */
package com.cm.show.ui.act.share;

final class ShareProgressRunnable implements Runnable {
  final ShareActivity activity;
  final Float progress;

  ShareProgressRunnable(ShareActivity activity, Float progress) {
    this.activity = activity;
    this.progress = progress;
  }

  @Override
  public final void run() {
    // Progress that arrives after the dialog has closed is dropped.
    if ((this.activity.processingDialog != null)
        && (this.activity.processingDialog.isShowing())) {
      this.activity.processingDialog.setProgress(this.progress);
    }
  }
}

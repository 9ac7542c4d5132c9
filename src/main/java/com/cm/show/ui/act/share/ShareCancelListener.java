/*
 * Handles the cancel button of the share progress dialog by dismissing the dialog, setting the
 * cancelled flag on the activity's request if there is one, and showing a toast.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.dialog.ShareProcessingDialog$OnClickShareProcessingListener;
import com.cmcm.shine.R;

final class ShareCancelListener implements ShareProcessingDialog$OnClickShareProcessingListener {
  final ShareActivity activity;

  ShareCancelListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancelClick() {
    this.activity.processingDialog.dismiss();
    if (this.activity.shareRequest != null) {
      this.activity.shareRequest.cancelled = true;
      // A submitted request gets the save-cancelled message, while an unsubmitted or absent
      // request gets the share-cancelled one.
      if (this.activity.shareRequest.submitted) {
        CustomToast.showResId(R.string.save_cancelled);
      } else {
        CustomToast.showResId(R.string.cancel_share_toast);
      }
    } else {
      CustomToast.showResId(R.string.cancel_share_toast);
    }
  }
}

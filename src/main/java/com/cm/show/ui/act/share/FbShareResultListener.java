/*
 * Receives a share result code from ShareTool and sends one matching code to SnsShareReport.report
 * on each call.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.share.SnsShareReport;

final class FbShareResultListener implements ShareTool.FBShareResultListener {
  final FacebookShareClickListener handler;

  FbShareResultListener(FacebookShareClickListener handler) {
    this.handler = handler;
  }

  @Override
  public final void onShareResult(int resultCode) {
    // Codes 1, 2, 3 and 4 become 3, 7, 5 and 6, so resultCode 2 reports 7.
    switch (resultCode) {
      case 1:
        SnsShareReport.report(3);
        break;
      case 2:
        SnsShareReport.report(7);
        break;
      case 3:
        SnsShareReport.report(5);
        break;
      case 4:
        SnsShareReport.report(6);
        break;
      // Any other value, such as 0 or -1, reports 4.
      default:
        SnsShareReport.report(4);
    }
  }
}

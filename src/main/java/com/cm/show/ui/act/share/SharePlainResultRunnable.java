/*
 * Applies the outcome of a plain share to the activity and reports it. An UNKNOWN result may post
 * a link to Facebook, then sets the activity result or marks the activity shared, and reports
 * status 1. FAILURE reports status 2, and any other result does nothing.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.share.SnsShare$AppType;
import com.cm.show.share.SnsShareRequest;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter.shine_share_app;
import com.cmcm.shine.R;

final class SharePlainResultRunnable implements Runnable {
   final SharePlainActivity activity;
   final SnsShareRequest.Result result;
   final SnsShareRequest.State state;

   SharePlainResultRunnable(SharePlainActivity activity, SnsShareRequest.Result result, SnsShareRequest.State state) {
      this.activity = activity;
      this.result = result;
      this.state = state;
   }

   @Override
   public final void run() {
      // Stays 0 when no share target is current, so the reports then carry app code 0.
      byte appCode = 0;
      if(this.activity.currentShare != null) {
         appCode = SharePlainActivity.reportCodeFor(this.activity.currentShare.appType);
      }

      if(SnsShareRequest.Result.UNKNOWN == this.result) {
         // Only in the FACEBOOK_FINISH state is the link string from resources shared to Facebook,
         // together with the activity's shareText.
         if(SnsShareRequest.State.FACEBOOK_FINISH == this.state) {
            ShareTool.shareLinkToFacebook(this.activity, this.activity.getResources().getString(R.string.shine_gp_link), "", this.activity.shareText, "");
         }

         // RESULT_OK (-1) is set unless the current target is the DEFAULT app type, which calls
         // markShared instead.
         if(this.activity.currentShare == null || SnsShare$AppType.DEFAULT != this.activity.currentShare.appType) {
            this.activity.setResult(-1);
         } else {
            SharePlainActivity.markShared(this.activity);
         }

         // Both reports pass the page the activity was opened from and the fixed byte 4; only the
         // last argument differs.
         ShineInfocReporter.reportShareApp(shine_share_app.of(this.activity.pageFrom), (byte)4, appCode, 1);
      } else if(SnsShareRequest.Result.FAILURE == this.result) {
         ShineInfocReporter.reportShareApp(shine_share_app.of(this.activity.pageFrom), (byte)4, appCode, 2);
      }

   }
}

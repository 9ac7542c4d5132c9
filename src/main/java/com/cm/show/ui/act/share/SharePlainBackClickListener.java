/*
 * Makes a back button click act like the system back key by calling onBackPressed on the plain
 * share activity.
 */
package com.cm.show.ui.act.share;

import android.view.View;

final class SharePlainBackClickListener implements View.OnClickListener {
   final SharePlainActivity activity;

   SharePlainBackClickListener(SharePlainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}

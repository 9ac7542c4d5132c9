/*
 * Passes the tapped list position to SharePlainActivity.onShareItemClick.
 */
package com.cm.show.ui.act.share;

import android.view.View;
import android.widget.AdapterView;

final class SharePlainItemClickListener implements AdapterView.OnItemClickListener {
   final SharePlainActivity activity;

   SharePlainItemClickListener(SharePlainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // A click that arrives with a null view is ignored, so the activity only sees clicks that
      // carry a row view.
      if(view != null) {
         SharePlainActivity.onShareItemClick(this.activity, position);
      }

   }
}

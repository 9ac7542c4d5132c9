/*
 * Passes the tapped list position to ShareActivity.onShareItemClick.
 */
package com.cm.show.ui.act.share;

import android.view.View;
import android.widget.AdapterView;

final class ShareActivityItemClickListener implements AdapterView.OnItemClickListener {
  final ShareActivity activity;

  ShareActivityItemClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A click that arrives with a null view is dropped without calling the activity.
    if (view != null) {
      ShareActivity.onShareItemClick(activity, position);
    }
  }
}

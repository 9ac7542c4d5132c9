/*
 * Click listener for a whole row: it forwards action id 1 with the bound position to the adapter's
 * callback, and does nothing if no callback is set.
 */
package com.cm.show.ui.act.follow;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final PersonalFollowAdpt adapter;
    final int position;

    ItemClickListener(PersonalFollowAdpt adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) adapter.callback.onAction(position, (byte) 1);
    }
}

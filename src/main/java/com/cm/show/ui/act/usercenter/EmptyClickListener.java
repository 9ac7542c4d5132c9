/*
 * A click listener whose onClick takes no action; it only stores the activity it was built with.
 */
package com.cm.show.ui.act.usercenter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    final UserCenterAct activity;

    EmptyClickListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { }
}

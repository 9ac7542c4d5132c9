/*
 * Click listener with an empty body; the result activity installs it on the search animation view.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener{
    final UserFilterResultAct activity;

    NoOpClickListener(UserFilterResultAct activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}

/*
 * Click listener for a row's right-hand button. It forwards action id 2 with the bound position to
 * the adapter's callback when one is set, then always reports the click using the adapter's gender
 * and lastOpenid.
 */
package com.cm.show.ui.act.follow;

import android.view.View;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;

final class ButtonClickListener implements View.OnClickListener {
    final PersonalFollowAdpt adapter;
    final int position;

    ButtonClickListener(PersonalFollowAdpt adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click still reaches the report below.
        if (adapter.callback != null) adapter.callback.onAction(position, (byte) 2);
        ShineInfocReporter.reportFavorButtonStatic((byte) 1, (byte) 2, adapter.gender, ShineUIHelper.getGender(), adapter.lastOpenid);
    }
}

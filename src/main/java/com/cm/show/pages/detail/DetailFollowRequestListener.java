/*
 * Reports the result of a follow request on the detail page. Code 50008 sends a favor-button
 * report with first argument 3, and 50001 sends one with 2. Any other code, including null,
 * reports nothing.
 */
package com.cm.show.pages.detail;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;

final class DetailFollowRequestListener implements PersonalDetailDataManager.OnFollowRequestListener {
    final DetailActivity activity;

    DetailFollowRequestListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public final void onFollowRequestResult(String result) {
        // Calling equals on the literal means a null result does not throw.
        if ("50008".equals(result)) {
            // Other arguments are the activity's gender parsed to a byte,
            // ShineUIHelper.getGender(), and the activity's openId.
            ShineInfocReporter.reportFavorButtonStatic((byte) 3, (byte) 1, MainUtils.parseByte(activity.gender), ShineUIHelper.getGender(), activity.openId);
        } else if ("50001".equals(result)) {
            ShineInfocReporter.reportFavorButtonStatic((byte) 2, (byte) 1, MainUtils.parseByte(activity.gender), ShineUIHelper.getGender(), activity.openId);
        }
    }
}

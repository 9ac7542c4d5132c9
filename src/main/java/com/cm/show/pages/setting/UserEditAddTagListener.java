/*
 * Opens ChooseInterestTagActivity when the add-tag item of the tag adapter is clicked on the user
 * edit screen. It passes the activity's current userTags and a report source taken from pageFrom.
 */
package com.cm.show.pages.setting;

import com.cm.show.pages.personal.ChooseInterestTagActivity;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter$OnClickAddTagListener;
import com.cm.show.ui.report.ShineInfocReporter$shine_personal_center_add_interest_view;

final class UserEditAddTagListener implements PersonalCenterTagAdapter$OnClickAddTagListener {
    final UserEditActivity activity;
    
    UserEditAddTagListener(final UserEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAddTagClick() {
        // pageFrom 1 maps to SOURCE_FROM_PAGE_1 and 2 maps to SOURCE_FROM_PAGE_2. Any other value
        // leaves the source at 0.
        byte source = 0;
        if (1 == this.activity.pageFrom) {
            source = ShineInfocReporter$shine_personal_center_add_interest_view.SOURCE_FROM_PAGE_1;
        }
        else if (2 == this.activity.pageFrom) {
            source = ShineInfocReporter$shine_personal_center_add_interest_view.SOURCE_FROM_PAGE_2;
        }
        ChooseInterestTagActivity.start(this.activity, this.activity.userTags, source);
    }
}

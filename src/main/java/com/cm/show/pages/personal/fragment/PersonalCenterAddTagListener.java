/*
 * Answers the tag adapter's add-tag callback by opening ChooseInterestTagActivity for the owning
 * fragment, passing its current tags and the personal-center source constant.
 */
package com.cm.show.pages.personal.fragment;

import com.cm.show.pages.personal.ChooseInterestTagActivity;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter$OnClickAddTagListener;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_personal_center_add_interest_view;

final class PersonalCenterAddTagListener implements PersonalCenterTagAdapter$OnClickAddTagListener {
    PersonalCenterAddTagListener(PersonalCenterFragment personalcenterfragment) {
        fragment = personalcenterfragment;
    }

    @Override
    public final void onAddTagClick() {
        // fragment.tags is read at click time, so the activity gets whatever list the fragment
        // holds at that moment.
        ChooseInterestTagActivity.start(fragment, fragment.tags, ShineInfocReporter$shine_personal_center_add_interest_view.FROM_PERSONAL_CENTER);
    }

    final PersonalCenterFragment fragment;
}

/*
 * Handles sticky title bar component clicks: only title_settings_iv does anything, opening the
 * fragment's settings, and every other id is ignored.
 */
package com.cm.show.pages.personal.fragment;

import com.cm.show.pages.personal.view.PersonalCenterStickyTitleBar$OnClickComponentListener;
import com.cmcm.shine.R;

final class PersonalCenterSettingsClickListener implements PersonalCenterStickyTitleBar$OnClickComponentListener {
    PersonalCenterSettingsClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComponentClick(int id) {
        switch (id) {
            case R.id.title_settings_iv:
                this.fragment.openSettings();
                break;
        }
    }

    final PersonalCenterFragment fragment;
}

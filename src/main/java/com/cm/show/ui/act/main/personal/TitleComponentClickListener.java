/*
 * Handles title-bar component clicks for the personal fragment. Code 1 scrolls the list to the
 * top, 3 opens settings, 4 opens the user edit screen, and other codes do nothing.
 */
package com.cm.show.ui.act.main.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cm.show.pages.setting.SettingActivity;
import com.cm.show.pages.setting.UserEditActivity;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleComponentClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final MainPersonalFragment fragment;

    TitleComponentClickListener(MainPersonalFragment mainPersonalFragment) {
        this.fragment = mainPersonalFragment;
    }

    @Override
    public final void onComponentClick(View view, byte b) {
        Activity activity = this.fragment.getActivity();
        // Clicks arriving while the fragment is detached or its activity is finishing are ignored,
        // including code 1, which uses no activity.
        if (activity != null && !activity.isFinishing()) {
            switch (b) {
                case (byte) 1:
                    this.fragment.scrollToTop();
                    return;
                case (byte) 3:
                    activity.startActivity(new Intent(activity, SettingActivity.class));
                    return;
                case (byte) 4:
                    // Same call and arguments as codes 3 and 4 in HeaderComponentClickListener, so
                    // the title bar and the header open the edit screen the same way.
                    UserEditActivity.start(activity, (byte) 1, 34952);
                    return;
                default:
                    return;
            }
        }
    }
}

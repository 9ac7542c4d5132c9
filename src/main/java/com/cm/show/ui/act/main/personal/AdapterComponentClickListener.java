/*
 * Routes clicks reported by the personal-page list adapter to other screens, launched from the
 * hosting fragment's activity. The byte code picks the target. Codes 1 and 2 open the follow
 * screen with that same code, and 3 opens the video screen with code 2. Code 4 opens a detail
 * preview built from the clicked user data, and any other code does nothing.
 */
package com.cm.show.ui.act.main.personal;

import android.app.Activity;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.personal.PersonalVideoActivity;
import com.cm.show.ui.act.follow.PersonalFollowActivity;

final class AdapterComponentClickListener implements MainPersonalAdapter.OnComponentClickListener {
    final MainPersonalFragment fragment;

    AdapterComponentClickListener(MainPersonalFragment mainPersonalFragment) {
        this.fragment = mainPersonalFragment;
    }

    @Override
    public final void onComponentClick(byte b, Object obj) {
        Activity activity = this.fragment.getActivity();
        // Nothing starts when the fragment is detached or its activity is finishing, so late
        // clicks are dropped.
        if (activity != null && !activity.isFinishing()) {
            switch (b) {
                case (byte) 1:
                    PersonalFollowActivity.start(activity, (byte) 1);
                    return;
                case (byte) 2:
                    PersonalFollowActivity.start(activity, (byte) 2);
                    return;
                case (byte) 3:
                    PersonalVideoActivity.launch(activity, (byte) 2);
                    return;
                case (byte) 4:
                    // Only code 4 carries data; a null or non-matching object is ignored rather
                    // than cast.
                    if (obj != null && (obj instanceof MainPersonalUserData)) {
                        MainPersonalUserData mainPersonalUserData = (MainPersonalUserData) obj;
                        DetailHelper.startDetailWithPreview(activity, mainPersonalUserData.name, mainPersonalUserData.avatarUrl, mainPersonalUserData.coverUrl, mainPersonalUserData.description, 5, "0");
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Handler for the fragment's UI messages: message 1 passes interest tags to
 * PersonalCenterFragment.onInterestTagsLoaded, and any other what goes to the base Handler. It is
 * built through the package constructor, whose byte argument is ignored.
 */
package com.cm.show.pages.personal.fragment;

import android.os.Handler;
import android.os.Message;

import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean;

final class PersonalCenterUiHandler extends Handler {

    /**
     * The implicit no-argument Handler constructor binds it to the Looper of the thread that
     * creates it, so messages are handled there.
     */
    private PersonalCenterUiHandler(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    PersonalCenterUiHandler(PersonalCenterFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            default:
                super.handleMessage(msg);
                break;

            case 1: {
                // Any obj that is not a UserDetailInterestTagBean, null included, becomes null
                // before onInterestTagsLoaded.
                final UserDetailInterestTagBean tags = (msg.obj != null && msg.obj instanceof UserDetailInterestTagBean) ? (UserDetailInterestTagBean) msg.obj : null;
                PersonalCenterFragment.onInterestTagsLoaded(fragment, tags);
                break;
            }
        }
    }

    final PersonalCenterFragment fragment;

}

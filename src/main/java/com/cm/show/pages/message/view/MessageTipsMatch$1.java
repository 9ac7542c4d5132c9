/*
 * Handles clicks on a match tip: when component 1 is clicked and openid is not empty, it opens
 * UserCenterAct for that openid with ref byte 17.
 */
package com.cm.show.pages.message.view;

import android.text.TextUtils;

import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

public final class MessageTipsMatch$1 implements MessageTipsMatch$OnComponentClickedListener {

    final String openid;
    final MessageTipsMatch matchView;

    public MessageTipsMatch$1(MessageTipsMatch matchView2, String s) {
        matchView = matchView2;
        openid = s;
    }

    @Override
    public final void onComponentClicked(byte componentId) {
        // MessageTipsMatch sends 1 for the left avatar and 2 for the right; 2 falls to default and
        // does nothing.
        switch (componentId) {
            case 1:
                if (!TextUtils.isEmpty(openid)) {
                    UserCenterActParam param = new UserCenterActParam((byte) 17, openid);
                    UserCenterAct.start(matchView.getContext(), param);
                }
                break;
            default:
                break;
        }
    }
}

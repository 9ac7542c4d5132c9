/*
 * Click handler for an incoming-message row: it reports click type 2 for the stored openid, then
 * opens that user's UserCenterAct page with ref byte 9.
 */
package com.cm.show.pages.message.view;

import android.view.View;

import com.cm.show.pages.message.util.MessageReportUtil;
import com.cm.show.ui.act.usercenter.UserCenterAct;

public final class MessageOtherText$1 implements View.OnClickListener {

    final String openid;
    final MessageOtherText owner;

    public MessageOtherText$1(MessageOtherText owner2, String s) {
        owner = owner2;
        openid = s;
    }

    @Override
    public final void onClick(View v) {
        MessageReportUtil.reportClick(openid, "2");
        UserCenterAct.startWithRef(owner.getContext(), openid, (byte) 9);
    }
}

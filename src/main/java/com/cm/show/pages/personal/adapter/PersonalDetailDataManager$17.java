package com.cm.show.pages.personal.adapter;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.personal.event.ShineUpdateUserCoverEvent;

import de.greenrobot.event.EventBus;

/**
 * Result of setting a picture url as the cover: posts a ShineUpdateUserCoverEvent with the reply
 * code (-1 on failure) and no urls, since the sender already holds them.
 */
public final class PersonalDetailDataManager$17 extends HttpMsg.AbstractHttpMsgListener {
    final PersonalDetailDataManager manager;

    public PersonalDetailDataManager$17(PersonalDetailDataManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int status, String response) {
        EventBus.getDefault().post(new ShineUpdateUserCoverEvent(PersonalDetailDataManager.parseCode(response), null, null));
    }

    @Override
    public final void onError(HttpException e) {
        EventBus.getDefault().post(new ShineUpdateUserCoverEvent(-1, null, null));
    }
}

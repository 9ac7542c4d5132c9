package com.cm.show.pages.personal.adapter;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.personal.PersonalVideoChooseWebpView$Data;
import com.cm.show.pages.personal.event.ShineUpdateUserCoverEvent;

import de.greenrobot.event.EventBus;

/**
 * Result of setting one of one's videos as the cover: posts a ShineUpdateUserCoverEvent with the
 * reply code (-1 on failure) and that video's urls.
 */
public final class PersonalDetailDataManager$16 extends HttpMsg.AbstractHttpMsgListener {
    final PersonalDetailDataManager manager;
    final PersonalVideoChooseWebpView$Data data;

    public PersonalDetailDataManager$16(PersonalDetailDataManager manager, PersonalVideoChooseWebpView$Data data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final void onStatus(int status, String response) {
        EventBus.getDefault().post(new ShineUpdateUserCoverEvent(PersonalDetailDataManager.parseCode(response), data.url, data.staticUrl));
    }

    @Override
    public final void onError(HttpException e) {
        EventBus.getDefault().post(new ShineUpdateUserCoverEvent(-1, data.url, data.staticUrl));
    }
}

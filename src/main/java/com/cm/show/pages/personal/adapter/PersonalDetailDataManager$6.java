/*
 * Turns the outcome of a follow request into a ShineFollowPeopleEvent for the openId this callback
 * was built with, posting exactly once per result, whether or not the request succeeded.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.show.pages.personal.event.ShineFollowPeopleEvent;
import com.cm.show.ui.request.ShineFavorBean;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import de.greenrobot.event.EventBus;

/**
 * Result of a favor (follow) request sent for a recommended user: posts a ShineFollowPeopleEvent
 * with the result code and the relation the server returned.
 */
public final class PersonalDetailDataManager$6 implements ShinePostBaseRequest$IRequestCallback {
    final PersonalDetailDataManager manager;
    final String openId;

    public PersonalDetailDataManager$6(PersonalDetailDataManager manager, String openId) {
        this.manager = manager;
        this.openId = openId;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        // A null result posts code -1 with no relation.
        int code = -1;
        String relation = null;
        if (result != null) {
            code = result.code;
            Object extra = result.extra;
            // The relation is read only from a ShineFavorBean that reports itself valid. Any other
            // extra leaves it null, while the result's code is still passed on.
            if (extra instanceof ShineFavorBean && ((ShineFavorBean) extra).isValid()) {
                relation = ((ShineFavorBean) extra).getData().getRelation();
            }
        }
        EventBus.getDefault().post(new ShineFollowPeopleEvent(code, openId, relation));
    }
}

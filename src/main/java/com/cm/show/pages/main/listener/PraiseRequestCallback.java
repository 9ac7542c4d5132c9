/*
 * Turns the server's answer to a like request into a final PraiseEvent for the card key, type and
 * source the request was sent with, always routed to the following feed position.
 */
package com.cm.show.pages.main.listener;

import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import de.greenrobot.event.EventBus;

/**
 * Answer of a like request sent by PraiseClickListener: the feed keeps the change (PRAISE_OK) or
 * takes it back (PRAISE_FAIL).
 */
final class PraiseRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final String cardKey;
    final PraiseEvent$PraiseType type;
    final int source;

    PraiseRequestCallback(String cardKey, PraiseEvent$PraiseType type, int source) {
        this.cardKey = cardKey;
        this.type = type;
        this.source = source;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        // Only a non-null result with code 0 counts as success; a null result, or for example code
        // 1, posts PRAISE_FAIL.
        PraiseEvent$PraiseState state = result != null && result.code == 0
                ? PraiseEvent$PraiseState.PRAISE_OK : PraiseEvent$PraiseState.PRAISE_FAIL;
        EventBus.getDefault().post(new PraiseEvent(cardKey, type, state,
                PraiseClickListener.POSITION_FOLLOWING, source));
    }
}

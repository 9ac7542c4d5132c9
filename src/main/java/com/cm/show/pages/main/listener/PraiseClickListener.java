package com.cm.show.pages.main.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.ui.request.ShineLikeRequest;

import de.greenrobot.event.EventBus;

/**
 * Like button of a following feed video: it likes or unlikes the card's video on the server. The
 * feed shows the change at once (PRAISE_PROCESSING) and settles it from the answer.
 */
public final class PraiseClickListener implements View.OnClickListener {
    /** Feed position the events are routed to: the following page. */
    static final int POSITION_FOLLOWING = 1;

    /** 1 when the change is to be stored in the local favour data. */
    public int source;
    public BaseCard card;
    public TextView countView;
    public ImageView iconView;

    @Override
    public final void onClick(View view) {
        if (card == null || TextUtils.isEmpty(card.key)) {
            return;
        }
        PraiseEvent$PraiseType type = card.liked ? PraiseEvent$PraiseType.PRAISE_CANCEL
                : PraiseEvent$PraiseType.PRAISE_ADD;
        EventBus.getDefault().post(new PraiseEvent(card.key, type, PraiseEvent$PraiseState.PRAISE_PROCESSING,
                POSITION_FOLLOWING, source));
        byte op = PraiseEvent$PraiseType.PRAISE_ADD == type ? (byte) 1 : (byte) 2;
        if (!new ShineLikeRequest(card.key, op).send(new PraiseRequestCallback(card.key, type, source))) {
            EventBus.getDefault().post(new PraiseEvent(card.key, type, PraiseEvent$PraiseState.PRAISE_FAIL,
                    POSITION_FOLLOWING, source));
        }
    }
}

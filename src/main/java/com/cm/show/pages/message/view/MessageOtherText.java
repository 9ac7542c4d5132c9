/*
 * Chat row for a message from the other user: the constructor inflates
 * list_item_message_other_text into this frame and keeps its avatar, time and content views in
 * public fields for callers to fill.
 */
package com.cm.show.pages.message.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cmcm.shine.R;

public class MessageOtherText extends FrameLayout {

    public AsyncCircleImageView avatarView;
    public TextView             timeView;
    public TextView             contentView;

    public MessageOtherText(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.list_item_message_other_text, this);

        avatarView = (AsyncCircleImageView) findViewById(R.id.userHeaderIV);
        timeView = (TextView) findViewById(R.id.timeTV);
        contentView = (TextView) findViewById(R.id.contentTV);
    }
}

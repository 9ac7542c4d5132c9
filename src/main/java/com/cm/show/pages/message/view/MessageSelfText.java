/*
 * Chat row for a message the user sent: the constructor inflates list_item_message_self_text,
 * keeps its avatar, time, content, status icon and sending bar views, and gives the message area a
 * MessageResendClickListener. The openid, icon, nickname, relation, status and message fields are
 * set from outside and read by that listener on each tap.
 */
package com.cm.show.pages.message.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cmcm.shine.R;

public class MessageSelfText extends FrameLayout {

    public String  openid;
    public String  icon;
    public String  nickname;
    public String  relation;

    /**
     * Value 3 is the only one that lets a tap resend.
     */
    public int status;

    public ShineMessage message;

    public AsyncCircleImageView avatarView;
    public TextView             timeView;
    public TextView             contentView;
    public ImageView            statusView;
    public ProgressBar          sendingBar;

    private RelativeLayout messageLayout;

    public MessageSelfText(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.list_item_message_self_text, this);

        avatarView = (AsyncCircleImageView) findViewById(R.id.userHeaderIV);
        timeView = (TextView) findViewById(R.id.timeTV);
        contentView = (TextView) findViewById(R.id.contentTV);
        statusView = (ImageView) findViewById(R.id.statusIV);
        sendingBar = (ProgressBar) findViewById(R.id.sendingBar);
        messageLayout = (RelativeLayout) findViewById(R.id.messageRL);
        messageLayout.setOnClickListener(new MessageResendClickListener(this));
    }
}

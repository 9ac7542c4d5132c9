package com.cm.show.pages.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.show.pages.detail.view.SimpleDraweeViewWrapper;
import com.cmcm.shine.R;

/**
 * 聊天提示 - 相亲成功
 */
public final class MessageTipsMatch extends FrameLayout implements View.OnClickListener {
    public  SimpleDraweeViewWrapper      leftAvatarView;
    public  SimpleDraweeViewWrapper      rightAvatarView;
    private TextView                     descView;
    private MessageTipsMatch$OnComponentClickedListener componentClickListener;
    private String                       descFormat;

    public MessageTipsMatch(Context context) {
        this(context, (byte) 0);
    }

    private MessageTipsMatch(Context context, byte b) {
        this(context, '\u0000');
    }

    private MessageTipsMatch(Context context, char c) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.user_match_view, this);
        leftAvatarView = (SimpleDraweeViewWrapper) findViewById(R.id.avatorLeftIv);
        rightAvatarView = (SimpleDraweeViewWrapper) findViewById(R.id.avatorRightIv);
        leftAvatarView.setOnClickListener(this);
        rightAvatarView.setOnClickListener(this);
        descView = (TextView) findViewById(R.id.descTv);
        descFormat = context.getString(R.string.user_match_anim_desc);
    }

    @Override
    public final void onClick(View v) {
        if (componentClickListener == null) {
            return;
        }
        byte b;
        switch (v.getId()) {
            case R.id.avatorLeftIv:
                b = 1;
                break;
            case R.id.avatorRightIv:
                b = 2;
                break;
            default:
                return;
        }
        componentClickListener.onComponentClicked(b);
    }

    public final void setOnComponentClickedListener(MessageTipsMatch$OnComponentClickedListener listener) {
        componentClickListener = listener;
    }

    public final void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() < 8) {
                descView.setText(String.format(descFormat, name));
            } else {
                descView.setText(String.format(descFormat, name.substring(0, 7) + "..."));
            }
        }
    }
}

/*
 * Builds a wide clickable button by inflating a layout whose one text view carries the label.
 * Disabling the button also disables that text view and halves its opacity.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

/**
 * The wide button at the bottom of the login and sign-up screens: its text dims while it is
 * disabled.
 */
public class RegisterBtmBtn extends FrameLayout {

    private TextView btnText;

    public RegisterBtmBtn(Context context) {
        super(context);
        init(context);
    }

    public RegisterBtmBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this frame itself (third argument true), so btnTv is found
        // among this view's own children right after.
        LayoutInflater.from(context).inflate(R.layout.register_btm_btn_layout, this, true);
        btnText = (TextView) findViewById(R.id.btnTv);
        setClickable(true);
    }

    public void setBtnText(String text) {
        btnText.setText(text);
    }

    public void setBtnText(int resId) {
        btnText.setText(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnText.setEnabled(enabled);
        // Enabled is drawn at full opacity and disabled at half (1.0 against 0.5); the text view's
        // own enabled state is set too.
        btnText.setAlpha(enabled ? 1.0f : 0.5f);
    }
}

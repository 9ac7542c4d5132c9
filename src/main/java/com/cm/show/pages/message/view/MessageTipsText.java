/*
 * A RelativeLayout holding one TextView; setupView sets the given content string as that view's
 * text.
 */
package com.cm.show.pages.message.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageTipsText extends RelativeLayout {

    private TextView textView;

    public void setupView(String content) {
        textView.setText(content);
    }

    protected MessageTipsText() {
        super(null);
    }
}

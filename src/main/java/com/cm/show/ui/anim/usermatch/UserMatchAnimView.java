/*
 * FrameLayout that fills a title text view from a name format and a date text view from a date
 * formatter. It keeps an optional click listener, which onClick checks before dispatching by view
 * id.
 */
package com.cm.show.ui.anim.usermatch;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserMatchAnimView extends FrameLayout implements View.OnClickListener {
    private UserMatchAnimView$OnComponentClickedListener clickListener;
    private String nameFormat;
    private SimpleDateFormat dateFormat;
    private TextView titleView;
    private TextView dateView;

    @Override
    public final void onClick(View view) {
        if (this.clickListener != null) {
            switch (view.getId()) {
            }
        }
    }

    public final void setOnComponentClickedListener(UserMatchAnimView$OnComponentClickedListener onComponentClickedListener) {
        this.clickListener = onComponentClickedListener;
    }

    /**
     * Null or empty names leave the title unchanged. Names of eight or more characters are cut to
     * seven plus "...", so "abcdefghij" becomes "abcdefg..." before being substituted into
     * nameFormat.
     */
    public final void setName(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() < 8) {
                this.titleView.setText(String.format(this.nameFormat, new Object[]{str}));
            } else {
                this.titleView.setText(String.format(this.nameFormat, new Object[]{str.substring(0, 7) + "..."}));
            }
        }
    }

    /**
     * Negative times are ignored; other values are treated as epoch milliseconds and formatted
     * with dateFormat.
     */
    public final void setDate(long time) {
        if (time >= 0) {
            this.dateView.setText(this.dateFormat.format(new Date(time)));
        }
    }

    protected UserMatchAnimView() {
        super(null);
    }
}

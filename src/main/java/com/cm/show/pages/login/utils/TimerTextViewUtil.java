package com.cm.show.pages.login.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

/**
 * Holds the "resend code" text (R.id.resendCodeTV, from the layout). While a TimeCount runs, the
 * text shows the seconds left and cannot be tapped; when it ends, the resend text comes back.
 */
public class TimerTextViewUtil extends LinearLayout {

    public TimeCount timeCount;

    public TimerTextViewUtil(Context context) {
        super(context);
    }

    public TimerTextViewUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    TextView getResendText() {
        return (TextView) findViewById(R.id.resendCodeTV);
    }

    /**
     * A 60 second countdown, one tick a second.
     */
    public static class TimeCount extends CountDownTimer {
        final TimerTextViewUtil view;

        public TimeCount(TimerTextViewUtil view) {
            super(60000L, 1000L);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TextView text = view.getResendText();
            if (text != null) {
                text.setEnabled(false);
                text.setText(String.valueOf((millisUntilFinished + 999L) / 1000L) + "s");
            }
        }

        @Override
        public void onFinish() {
            TextView text = view.getResendText();
            if (text != null) {
                text.setEnabled(true);
                text.setText(R.string.reset_password_resent_code);
            }
        }
    }
}

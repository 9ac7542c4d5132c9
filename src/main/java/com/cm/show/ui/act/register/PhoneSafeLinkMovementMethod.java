package com.cm.show.ui.act.register;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps that throw count as handled, so the TextView does no further touch processing for that
 * event.
 */
final class PhoneSafeLinkMovementMethod extends LinkMovementMethod {
    PhoneSafeLinkMovementMethod() {
    }

    @Override // android.text.method.LinkMovementMethod, android.text.method.ScrollingMovementMethod, android.text.method.MovementMethod
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // exceptions from link handling are swallowed and the touch is treated as consumed
        try {
            return super.onTouchEvent(textView, spannable, motionEvent);
        } catch (Exception e) {
            return true;
        }
    }
}

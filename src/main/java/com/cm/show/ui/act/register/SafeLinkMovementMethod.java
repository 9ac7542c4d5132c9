package com.cm.show.ui.act.register;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps that throw count as handled, so the TextView does no further touch processing for that
 * event.
 */
final class SafeLinkMovementMethod extends LinkMovementMethod {
    private static SafeLinkMovementMethod instance;

    SafeLinkMovementMethod() {
    }

    /**
     * Hides LinkMovementMethod.getInstance, so callers get this safe method rather than the plain one.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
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

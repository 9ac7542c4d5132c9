/*
 * Reads FlowLayout XML attributes into plain fields and normalises each one. The constructor reads
 * each attribute by styleable index and passes it through the matching setter, so values set later
 * by the setters get the same normalisation. Orientation and direction become 0 or 1, line spacing
 * cannot go below zero, and gravity gets LEFT or TOP for any axis left unset.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cmcm.shine.R;

final class FlowLayoutAttributes {

    int orientation = 0;
    boolean singleLine = false;
    float lineSpacing = 0;
    int gravity = Gravity.LEFT | Gravity.TOP;
    int direction = 0;

    public FlowLayoutAttributes(Context context, AttributeSet attrs) {
        // The TypedArray has to be recycled after reading, and the finally block does this even
        // when a getter throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            // Indices 0 to 4 are positions within R.styleable.FlowLayout; singleLine is the only
            // value stored without going through a setter.
            setOrientation(array.getInteger(1, 0));
            singleLine = array.getBoolean(3, false);
            setLineSpacing(array.getFloat(4, 0));
            setGravity(array.getInteger(0, 0));
            setDirection(array.getInteger(2, 0));
        } finally {
            array.recycle();
        }
    }

    // only 1 is kept, anything else falls back to 0
    public final void setOrientation(int val) {
        if (val == 1) {
            orientation = val;
        } else {
            orientation = 0;
        }
    }

    public final void setLineSpacing(float val) {
        // A negative spacing such as -3 is stored as 0.
        lineSpacing = Math.max(0, val);
    }

    public final void setGravity(int val) {
        // Example: Gravity.CENTER_VERTICAL has no horizontal bits, so LEFT is added, but it keeps
        // its vertical bits and gets no TOP. A value of 0 becomes LEFT | TOP, the same as the
        // field default.
        if ((val & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            val |= Gravity.LEFT;
        }
        if ((val & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            val |= Gravity.TOP;
        }
        gravity = val;
    }

    // only 1 is kept, anything else falls back to 0
    public final void setDirection(int val) {
        if (val == 1) {
            direction = val;
        } else {
            direction = 0;
        }
    }
}

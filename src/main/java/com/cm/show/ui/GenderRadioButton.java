/*
 * LinearLayout subclass whose shown content is the CheckState enum of checked, unchecked and
 * disabled states.
 */
package com.cm.show.ui;

import android.widget.LinearLayout;

public class GenderRadioButton extends LinearLayout {

    public static enum CheckState {
        CHECKED, UNCHECKED, DISABLE
    }

    protected GenderRadioButton() {
        super(null);
    }

}

/*
 * Checkbox listener bound to one tag index and its box. Each check change calls
 * ChooseTagActivity.applyTagState for that index and box, passing the inverse of the new checked
 * state as the last argument: checking passes false and unchecking passes true.
 */
package com.cm.show.pages.login.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ChooseTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseTagActivity activity;
    final int index;
    final CheckBox checkBox;

    ChooseTagCheckListener(ChooseTagActivity act, int i, CheckBox box) {
        activity = act;
        index = i;
        checkBox = box;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.applyTagState(index, checkBox, false);
            return;
        }
        activity.applyTagState(index, checkBox, true);
    }
}

/*
 * Passes the date chosen in the birthday DatePickerDialog to UserEditActivity.onBirthdaySelected.
 * The month is unchanged as DatePicker delivers it, counted from 0 for January.
 */
package com.cm.show.pages.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserEditBirthdayListener implements DatePickerDialog.OnDateSetListener {
    final UserEditActivity activity;
    
    UserEditBirthdayListener(final UserEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        UserEditActivity.onBirthdaySelected(this.activity, year, month, dayOfMonth);
    }
}

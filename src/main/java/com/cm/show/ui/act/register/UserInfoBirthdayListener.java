/*
 * Turns the date picked in the dialog into the activity's age and birthday text, puts the text in
 * birthdayText, then refreshes the birthday and done button states.
 */
package com.cm.show.ui.act.register;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class UserInfoBirthdayListener implements DatePickerDialog.OnDateSetListener {
    final RegisterUserInfoAct activity;

    UserInfoBirthdayListener(RegisterUserInfoAct registerUserInfoAct) {
        this.activity = registerUserInfoAct;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Calendar field 1 is YEAR. The age counts the birth year itself, so a birth year 20 years
        // back gives 21.
        this.activity.age = (Calendar.getInstance().get(1) - year) + 1;
        StringBuilder sb = new StringBuilder();
        // DatePicker months are zero-based, hence month + 1. Parts are not zero-padded, so month 2
        // and day 7 give text ending in "-3-7".
        sb.append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
        this.activity.birthday = sb.toString();
        this.activity.birthdayText.setText(this.activity.birthday);
        this.activity.updateBirthdayState();
        this.activity.updateDoneButtonState();
    }
}

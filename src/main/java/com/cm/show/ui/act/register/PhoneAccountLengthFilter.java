/*
 * Filter for the phone form that throws away any inserted text containing a space and otherwise
 * lets Android's LengthFilter keep the field at 20 characters or fewer.
 */
package com.cm.show.ui.act.register;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

final class PhoneAccountLengthFilter extends InputFilter.LengthFilter {
    final PhoneAccountPasswordLayout layout;

    PhoneAccountLengthFilter(PhoneAccountPasswordLayout phoneAccountPasswordLayout) {
        // The limit applies to the field after the change: replacing 2 of 20 characters with "xyz"
        // keeps only "xy", since 18 remain and 2 fit.
        super(20);
        this.layout = phoneAccountPasswordLayout;
    }

    @Override // android.text.InputFilter.LengthFilter, android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean hasSpace;
        // input containing a space is rejected as a whole
        if (!TextUtils.isEmpty(source)) {
            int index = start;
            while (true) {
                if (index >= end) {
                    hasSpace = false;
                    break;
                } else if (" ".charAt(0) == source.charAt(index)) {
                    hasSpace = true;
                    break;
                } else {
                    index++;
                }
            }
            if (hasSpace) {
                // An empty return rejects the whole insertion, so typing a single space or pasting
                // "12 34" leaves the field unchanged.
                return "";
            }
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}

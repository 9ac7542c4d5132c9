/*
 * Title-bar click handler for the favor screen. A press on component index 2 toggles the soft
 * keyboard closed and then calls the activity's onBackPressed. Title back and the hardware back
 * key therefore share one exit path, which returns an empty message and reports action 3.
 */
package com.cm.show.ui.act.favor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleBackListener implements ShineActCustomTitleLayout$OnComponentClicked {

    final SendFavorActivity activity;

    TitleBackListener (SendFavorActivity thisActivity) {
        activity = thisActivity;
    }

    @Override
    public final void onComponentClick (View v, byte btnIndex) {
        switch (btnIndex) {
            /* title back button */
            case 2:
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}

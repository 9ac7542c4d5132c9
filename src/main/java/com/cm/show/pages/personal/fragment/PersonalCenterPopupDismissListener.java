/*
 * Click listener that dismisses the popup window it was built with; the stored fragment is not
 * used by onClick.
 */
package com.cm.show.pages.personal.fragment;

import android.view.View;
import android.widget.PopupWindow;

final class PersonalCenterPopupDismissListener implements View.OnClickListener {
    PersonalCenterPopupDismissListener(PersonalCenterFragment personalcenterfragment, PopupWindow popupwindow) {
        fragment = personalcenterfragment;
        popupWindow = popupwindow;
    }

    @Override
    public final void onClick(View view) {
        popupWindow.dismiss();
    }

    final PopupWindow popupWindow;

    final PersonalCenterFragment fragment;
}

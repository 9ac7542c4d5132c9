/*
 * Shows a one-time popup hint about Facebook sharing next to an anchor view, and forwards a tap on
 * the hint to a listener. Whether the hint was shown is kept in the "detail_config" shared
 * preferences under "key_hint_shown". That value is read at construction and written the first
 * time the popup appears, so later calls and later launches return early.
 */
package com.cm.show.pages.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.util.ShareTool;
import com.cmcm.shine.R;

public final class FacebookHint implements View.OnClickListener {

    private Activity activity;

    private SharedPreferences preferences;

    private PopupWindow hintPopup;

    public boolean hintShown;

    public FacebookHint$FacebookShareHintListener shareHintListener;

    public FacebookHint(Activity activity) {
        this.activity = activity;

        // Multi-process mode makes the platform reload the file, so a value written by another
        // process is seen.
        preferences = this.activity.getSharedPreferences("detail_config", Context.MODE_MULTI_PROCESS);
        hintShown = preferences.getBoolean("key_hint_shown", false);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_share_to_facebook_hint:
                // The popup is dismissed first, then the listener runs with it already closed.
                if (hintPopup != null) {
                    hintPopup.dismiss();
                }

                if (shareHintListener != null) {
                    shareHintListener.onShareHintClicked();
                }

                break;
        }
    }

    public final void showHint(View anchor) {
        if (hintShown) {
            return;
        }

        if (anchor == null) {
            return;
        }

        // A finishing activity is skipped because the popup needs a live window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!ShareTool.isFacebookShareEnabled()) {
            return;
        }

        // The popup is built once and reused. Focusable true, outside touch and a non-null empty
        // background drawable let a tap outside close it.
        if (hintPopup == null) {
            View hintView = View.inflate(activity, R.layout.detail_facebook_hint, null);
            View hintTextView = hintView.findViewById(R.id.detail_share_to_facebook_hint);
            hintTextView.setOnClickListener(this);

            hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            hintPopup.setTouchable(true);
            hintPopup.setOutsideTouchable(true);
            hintPopup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }

        // The popup starts at the anchor's horizontal middle, with its top 40 dp below the
        // anchor's top. For example, a 100 px tall anchor with 40 dp equal to 120 px gives a
        // yOffset of 20.
        int xOffset = anchor.getWidth() / 2;
        int yOffset = DimenUtils.dipToPx(activity, 40f) - anchor.getHeight();

        hintPopup.showAsDropDown(anchor, xOffset, yOffset);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_hint_shown", true);
        // commit writes synchronously, so the flag is saved before the method returns.
        editor.commit();

        hintShown = true;
    }
}

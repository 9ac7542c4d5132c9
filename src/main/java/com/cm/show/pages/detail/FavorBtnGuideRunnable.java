/*
 * Shows the favor-button guide popup at the activity's favor button, at most once, tracked by the
 * guide's favorGuideEnabled flag and a stored favor_btn_guide entry. The popup is built once on
 * the guide object and reused after that. guideType 1 gets its own background, a click listener
 * and an 80 dp upward offset; any other type drops directly below the anchor.
 */
package com.cm.show.pages.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.act.guide.ShineFavorBtnGuide;
import com.cm.show.ui.act.guide.ShineFavorBtnGuide$1;

import com.cmcm.shine.R;

final class FavorBtnGuideRunnable implements Runnable {
    final DetailActivity activity;

    FavorBtnGuideRunnable(DetailActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        // Skips everything when the activity is finishing, so no popup is attached to a closing
        // activity.
        if (!activity.isFinishing()) {
            final ShineFavorBtnGuide guide = activity.favorBtnGuide;
            TextView anchor = activity.favorButton;
            // 收藏按钮引导只显示一次
            if (!guide.favorGuideEnabled) {
                // Both the flag and the stored value are set before the popup is built or shown,
                // so the guide counts as seen even if a later step throws.
                guide.favorGuideEnabled = true;
                guide.configManager.putBoolean("favor_btn_guide", true);
                if (guide.popup == null) {
                    View guideView = LayoutInflater.from(activity).inflate(R.layout.shine_favor_btn_guide_layout, null);
                    // -2 is WRAP_CONTENT for both width and height; true makes the popup
                    // focusable.
                    guide.popup = new PopupWindow(guideView, -2, -2, true);
                    View contentView = guide.popup.getContentView();
                    TextView guideText = (TextView) contentView.findViewById(R.id.guideTv);
                    guide.popup.setTouchable(true);
                    guide.popup.setOutsideTouchable(true);
                    switch (guide.guideType) {
                        case 1:
                            guideText.setText(activity.getString(R.string.favor_button_guide_desc));
                            contentView.setBackgroundResource(R.drawable.favor_btn_guide_bg_r2);
                            contentView.setOnClickListener(new ShineFavorBtnGuide$1(guide));
                            break;
                        default:
                            guideText.setText(activity.getString(R.string.favor_button_guide_desc));
                            contentView.setBackgroundResource(R.drawable.favor_btn_guide_bg);
                            break;
                    }
                    // A background drawable is set, even one with no bitmap, so the outside-touch
                    // setting can dismiss the popup.
                    guide.popup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                }
                if (1 == guide.guideType) {
                    // A negative y offset lifts the popup by 80 dp, converted to pixels, from the
                    // anchor's bottom edge.
                    guide.popup.showAsDropDown(anchor, 0, 0 - DimenUtils.dipToPx(activity, 80.0F));
                } else {
                    guide.popup.showAsDropDown(anchor);
                }
            }
        }
    }
}

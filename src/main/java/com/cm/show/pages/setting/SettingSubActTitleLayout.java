/*
 * Title bar for settings sub-screens, with a back button, a title and a text menu item on the
 * right. The other two constructors reach the three-argument one with null attributes and style 0.
 * That constructor enables all three parts, then makes the inherited menu frame as wide as its
 * content and as tall as the bar. The menu item is a TextView built in createMenuButton and kept
 * in a field for later text and color changes.
 */
package com.cm.show.pages.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;

/**
 * Title layout for setting sub-activities
 */
public final class SettingSubActTitleLayout extends ShineActCustomTitleLayout {
    /**
     * Assigned in createMenuButton; setMenuText and setMenuTextColor need it to exist.
     */
    private TextView menuTextView;

    public SettingSubActTitleLayout(Context context) {
        this(context, null);
    }

    public SettingSubActTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSubActTitleLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        withTitleBack().withTitleText().withMenu();

        ViewGroup.LayoutParams params = menuFrame.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        menuFrame.setLayoutParams(params);
    }

    public final void setMenuText(String menuText) {
        // Null or empty text clears the label, so null is never passed to the TextView.
        if (TextUtils.isEmpty(menuText)) {
            menuTextView.setText("");
        } else {
            menuTextView.setText(menuText);
        }
    }

    @Override
    public final View createMenuButton(Context context) {
        // 12dp of padding on each side, converted to pixels for the current density.
        int paddingLeft = DimenUtils.dipToPx(context, 12);

        menuTextView = new TextView(context);
        // Color 0 is fully transparent, so the bar shows through. The text is white, 15sp and
        // bold.
        menuTextView.setBackgroundColor(0);
        menuTextView.setGravity(Gravity.CENTER_VERTICAL);
        menuTextView.setTextColor(Color.parseColor("#FFFFFF"));
        menuTextView.setTextSize(15);
        menuTextView.setPadding(paddingLeft, 0, paddingLeft, 0);
        menuTextView.setTypeface(null, Typeface.BOLD);

        return menuTextView;
    }

    protected final void setMenuTextColor(int color) {
        menuTextView.setTextColor(color);
    }

    @Override
    public final ViewGroup.LayoutParams createMenuLayoutParams(Context context) {
        // Wraps the text's width, fills the bar's height and is centered in its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}

/*
 * Switches the draft box title bar between its four statuses. The menu is one TextView that shows
 * the select text in status 1 and the trash button in 3 and 4. setSelectedCount sets the counted
 * title for status 4. DraftItemClickListener sets statuses 3 and 4 and reads getStatus to decide
 * whether a long tap may start choosing.
 */
package com.cm.show.ui.act.draft;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cmcm.shine.R;

/**
 * Title bar of the draft box. Statuses: 1 drafts listed (menu: "select"), 2 no drafts (no menu),
 * 3 choosing, none chosen (the delete menu dimmed), 4 choosing with drafts chosen (delete
 * enabled, the title counts them).
 */
public final class DraftTitleLayout extends ShineActCustomTitleLayout {
    private byte status;
    /**
     * Created by createMenuButton. setStatus uses it in every status except 2, so it must exist
     * before the first setStatus.
     */
    private TextView menuView;

    public DraftTitleLayout(Context context) {
        this(context, null);
    }

    public DraftTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraftTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        withTitleBack().withTitleText().withMenu();
        // Every draft box starts in the listed status; it changes once drafts load or choosing
        // begins.
        setStatus((byte) 1);
    }

    @Override
    public final View createMenuButton(Context context) {
        menuView = new TextView(context);
        menuView.setGravity(Gravity.CENTER);
        menuView.setTextColor(Color.WHITE);
        menuView.setTextSize(15);
        return menuView;
    }

    @Override
    public final ViewGroup.LayoutParams createMenuLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public final byte getStatus() {
        return status;
    }

    public final void setStatus(byte status) {
        this.status = status;
        switch (status) {
            case 1:
                setTitleText(getResources().getString(R.string.draft_act_title));
                menuView.setText(R.string.draft_act_title_menu);
                // Removes the trash background left from statuses 3 and 4, so the select text
                // shows plainly.
                menuView.setBackgroundDrawable(null);
                menuView.setEnabled(true);
                setMenuVisibility(View.VISIBLE);
                break;
            case 2:
                setTitleText(getResources().getString(R.string.draft_act_title));
                // The menu keeps its old text and background while hidden; status 1 or 3 sets them
                // again.
                setMenuVisibility(View.GONE);
                break;
            case 3:
                setTitleText(getResources().getString(R.string.draft_act_title_select));
                menuView.setText("");
                menuView.setBackgroundResource(R.drawable.draft_trash_button_selector);
                // Disabled, so the trash button shows its dimmed state and cannot be tapped while
                // nothing is chosen.
                menuView.setEnabled(false);
                setMenuVisibility(View.VISIBLE);
                break;
            // The title is not set here; setSelectedCount must follow to show the count.
            case 4:
                menuView.setText("");
                menuView.setBackgroundResource(R.drawable.draft_trash_button_selector);
                menuView.setEnabled(true);
                setMenuVisibility(View.VISIBLE);
                break;
            // Other values are stored but change nothing on screen.
            default:
                break;
        }
    }

    /**
     * In status 4 the title reads how many drafts are chosen.
     */
    public final void setSelectedCount(int count) {
        // Count formats into the select-count string, for example 3 chosen drafts give that string
        // with 3.
        setTitleText(getResources().getString(R.string.draft_act_title_select_count, count));
    }
}

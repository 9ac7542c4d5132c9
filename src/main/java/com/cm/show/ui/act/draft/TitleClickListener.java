package com.cm.show.ui.act.draft;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

/**
 * Title bar taps of the draft box: back (2) leaves the page or the choosing, the menu (3) starts
 * choosing drafts or, with drafts chosen, asks to delete them.
 */
final class TitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final DraftActivity activity;

    TitleClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View component, byte componentID) {
        if (2 == componentID) {
            activity.onBackPressed();
        } else if (3 == componentID) {
            byte status = activity.titleLayout.getStatus();
            if (1 == status) {
                activity.titleLayout.setStatus((byte) 3);
                activity.adapter.setAllStatus((byte) 2);
            } else if (4 == status) {
                DraftActivity.showDeleteDialog(activity);
            }
        }
    }
}

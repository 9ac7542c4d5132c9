/*
 * Handles a click on a tag card. Inside MainActivity it marks the tag recommendation as read,
 * stores the clicked position as its last count, switches the badges to read mode, then opens
 * TagMainActivity and reports the click. In any other context a click does nothing.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.view.View;

import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.data.ShineTagRecMgr;
import com.cm.show.ui.report.ShineInfocReporter;

final class TagViewClickListener implements View.OnClickListener {

    final ShineCardTagView tagView;
    final int position;
    final CameraTagInfo tagInfo;

    TagViewClickListener(final ShineCardTagView p, final int i, final CameraTagInfo obj) {
        tagView = p;
        position = i;
        tagInfo = obj;
    }

    @Override
    public final void onClick(final View view) {
        // Set to 1 when the read flag or the last count changes, so saveTagRec runs only when
        // something was actually updated.
        int hasRead = 0;
        final Context context = tagView.getContext();
        if (context instanceof MainActivity) {
            if (tagView.tagRec != null) {
                // mark this tag rec as read
                if (!tagView.tagRec.isRead()) {
                    tagView.tagRec.setRead(true);
                    hasRead = 1;
                }
                // mark last cnt
                final Integer last_cnt = tagView.tagRec.getLast_cnt();
                // A null last count is treated as 0: position 0 with no stored count changes
                // nothing, while position 3 stores 3 and triggers a save.
                final int lastCount = (last_cnt == null ? 0 : last_cnt);
                if (this.position != lastCount) {
                    tagView.tagRec.setLast_cnt(position);
                    hasRead = 1;
                }
                // toggle views to read mode: new-count -> GONE, all-count -> show
                ShineUIHelper.setVisibility(tagView.cornerTagView, View.GONE);
                ShineUIHelper.setVisibility(tagView.tagNewCountTv, View.GONE);
                ShineUIHelper.setVisibility(tagView.tagCountTv, View.VISIBLE);
                // update data manager
                if (hasRead != 0) {
                    ShineTagRecMgr.getInstance().saveTagRec(tagView.tagRec);
                }
            }
            // Navigation and reporting still happen when tagRec is null; only the read bookkeeping
            // is skipped.
            TagMainActivity.start((MainActivity) context, tagInfo, tagView.getCardSolidColor(), "1");
            ShineInfocReporter.reportTagCard((byte) 4, tagInfo.name, "1");
        }
    }

}

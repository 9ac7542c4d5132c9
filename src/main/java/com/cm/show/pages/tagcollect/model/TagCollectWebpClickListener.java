/*
 * Opens the detail screen for one tag record when clicked. It passes the record's picture, author,
 * text and counts, along with the caller's source tag.
 */
package com.cm.show.pages.tagcollect.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.utils.MainUtils;

public class TagCollectWebpClickListener implements View.OnClickListener {

    ShineCollectTagData$Data tagData = null;

    String sourceTag;

    Context context;

    public TagCollectWebpClickListener(Context context, ShineCollectTagData$Data tagData, String sourceTag) {
        this.tagData = tagData;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onClick(View v) {
        String resid = tagData.getResid();
        // Empty width or height strings become 0 instead of being parsed.
        int width = TextUtils.isEmpty(tagData.getPic_w()) ? 0 : MainUtils.parseInt(tagData.getPic_w());
        int height = TextUtils.isEmpty(tagData.getPic_h()) ? 0 : MainUtils.parseInt(tagData.getPic_h());
        // Start time is passed as a string, and the fixed 2 and 4 arguments are the same for every
        // record.
        DetailHelper.startDetailWithVideo(context,
                resid,
                tagData.getOpenid(),
                tagData.getDetail_pic_url(),
                width,
                height,
                tagData.getIcon(),
                tagData.getUs(),
                tagData.getGender(),
                tagData.getDesc(),
                tagData.getLocation(),
                tagData.getGcnt(),
                tagData.isLiked(),
                String.valueOf(tagData.getSt()),
                2,
                tagData.getStatic_pic_url(),
                4,
                sourceTag);
    }
}

/*
 * Handles the reply to one category request. It picks a preview for the category from the returned
 * user or video items, sets the category's title, and hands the query back to the manager's
 * handler as message 7. Breaking out of the do-while(false) skips the rest of the parsing, but the
 * finally block still runs. So a failed, empty or invalid reply still marks the category finished
 * and lets the round complete.
 */
package com.cm.show.ui.act.hotrank.category;

import android.os.Message;
import android.text.TextUtils;

import com.cm.show.ui.act.hotrank.request.HotRankNewUserBean;
import com.cm.show.ui.act.hotrank.request.HotRankNewUserBean$Data;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoBean;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoBean$Item;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class RankQueryCallback implements ShinePostBaseRequest$IRequestCallback {
    final HotRankCategoryMgr manager;
    final CategoryQuery task;

    RankQueryCallback(HotRankCategoryMgr manager, CategoryQuery task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        try {
            do {
                // A null result or a non-zero code leaves the category without a picture.
                if (result == null || result.code != 0) {
                    break;
                }
                Object object = result.extra;
                if (object == null) {
                    break;
                }

                if (object instanceof HotRankNewUserBean) {
                    HotRankNewUserBean bean = (HotRankNewUserBean) object;
                    if (!bean.isValid()) {
                        break;
                    }
                    for (HotRankNewUserBean$Data itemData : bean.getData()) {
                        if (itemData == null) {
                            continue;
                        }
                        String staticPicUrl = itemData.getStatic_pic_url();
                        String picUrl = itemData.getPic_url();
                        // Items missing either URL are skipped and set nothing.
                        if (TextUtils.isEmpty(staticPicUrl) || TextUtils.isEmpty(picUrl)) {
                            continue;
                        }
                        // Each usable item overwrites both URLs, so if every animated URL is
                        // already claimed, the last usable item's pair stays. Example: girl items
                        // A then B, with A claimed by the boy category, end on B, which is then
                        // claimed.
                        task.category.setPicUrl(staticPicUrl);
                        task.category.setSubtitle(picUrl);
                        // stop at the first picture not used by another category
                        if (!manager.picUrls.contains(picUrl)) {
                            manager.picUrls.add(picUrl);
                            break;
                        }
                    }
                } else if (object instanceof HotRankNewVideoBean) {
                    HotRankNewVideoBean bean = (HotRankNewVideoBean) object;
                    if (!bean.isValid()) {
                        break;
                    }
                    // Video items follow the same pick-and-claim rule as user items.
                    for (HotRankNewVideoBean$Item item : bean.getData().getItems()) {
                        if (item == null) {
                            continue;
                        }
                        String staticPicUrl = item.getStatic_pic_url();
                        String picUrl = item.getPic_url();
                        if (TextUtils.isEmpty(staticPicUrl) || TextUtils.isEmpty(picUrl)) {
                            continue;
                        }
                        task.category.setPicUrl(staticPicUrl);
                        task.category.setSubtitle(picUrl);
                        if (!manager.picUrls.contains(picUrl)) {
                            manager.picUrls.add(picUrl);
                            break;
                        }
                    }
                }
            } while (false);
        } finally {
            // The title is set on every path, with the count from getTotalCount filled in.
            task.category.setName(HotRankCategoryMgr.getTitle(task.category.getType()));
            // 7: hand the finished category back to the handler
            Message message = manager.handler.obtainMessage(7);
            message.obj = task;
            manager.handler.sendMessage(message);
        }
    }
}

/*
 * Click handler for one picture in a pair row; it opens the detail page for that picture's resid
 * and openid and passes both the animated and static picture URLs.
 */
package com.cm.show.ui.act.usercenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;

final class PicClickListener implements View.OnClickListener {
    final UserDetailVideoBean$Pic  pic;
    final String picUrl;
    final String staticPicUrl;
    final PicPairWebpView pairView;

    PicClickListener(PicPairWebpView pairView, UserDetailVideoBean$Pic pic, String picUrl,
            String staticPicUrl) {
        this.pairView = pairView;
        this.pic = pic;
        this.picUrl = picUrl;
        this.staticPicUrl = staticPicUrl;
    }

    @Override
    public final void onClick(View v) {
        String resId = this.pic.getResid();
        final String id = this.pic.getOpenid();
        final Context context = pairView.getContext();

        // Only an Activity context can receive a result, so there the detail is started for result
        // with request code 4369; any other context opens it with a preview. The 7 and "0"
        // arguments are the same on both paths.
        if (context instanceof Activity) {
            DetailHelper.startDetailForResult((Activity) context,
                    4369, resId,
                    id, this.picUrl, this.staticPicUrl,
                        7,
                        "0");
        } else {
            DetailHelper.startDetailWithPreview(context, resId, id,
                    this.picUrl, this.staticPicUrl,
                    7,
                    "0");
        }
    }
}

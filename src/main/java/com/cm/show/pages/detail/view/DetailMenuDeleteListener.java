/*
 * Handles the confirm button of the detail menu's delete dialog. It closes the dialog, then reads
 * the request time and resource id from the menu's activity and passes both to the delete request.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.request.DeleteRequest;

/**确认删除：关闭弹窗并发送删除请求*/
final class DetailMenuDeleteListener implements View.OnClickListener {

    final DetailMenu menu;
    final AlertDialog dialog;


    DetailMenuDeleteListener(DetailMenu detailMenu, AlertDialog alertDialog) {
        this.menu = detailMenu;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog may be null. The delete request is still sent in that case.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        DetailActivity activity = this.menu.activity;
        DeleteRequest.deletePic(activity.requestTime, activity.resourceId);
    }
}

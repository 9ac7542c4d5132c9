/*
 * Click handler that confirms deleting a comment. It dismisses the dialog, stops with a toast when
 * there is no network, and otherwise removes the comment from the adapter before it sends the
 * delete request with the stored openId and the comment's cid.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.request.DetailRequest;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

public final class DetailCommentAdapter$4 implements View.OnClickListener {
    final DetailCommentAdapter adapter;
    final AlertDialog dialog;
    final DetailBean$Data$Comment comment;
    final int position;
    final long resId;
    final String openId;

    public DetailCommentAdapter$4(DetailCommentAdapter adapter, AlertDialog dialog, DetailBean$Data$Comment comment, int position, long resId, String openId)
    {
      this.adapter = adapter;
      this.dialog = dialog;
      this.comment = comment;
      this.position = position;
      this.resId = resId;
      this.openId = openId;
    }

    @Override
    public final void onClick(View view)
    {
      if (this.dialog != null)
        this.dialog.dismiss();
      // Without a network connection the comment stays in the list and no request is sent.
      if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
        CustomToast.showResourceText(adapter.activity, R.string.no_network);
        return;
      }
      // The row is removed locally and the comment total drops before the delete request is
      // issued.
      DetailCommentAdapter.removeComment(adapter, comment, position);
      DetailRequest.deleteComment(this.openId, this.comment.cid);
    }
}

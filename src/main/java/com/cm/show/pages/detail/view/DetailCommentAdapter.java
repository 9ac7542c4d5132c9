/*
 * List adapter for comments on the detail page. It binds each row's avatar, a styled "name : text"
 * line, a relative time and a send-state indicator taken from DetailMyCommentController. The row
 * position is mapped to an index within the activity's total comment count, and that index is used
 * to look up sending or failed state. It also removes comments locally, updates the count, and
 * builds the delete-confirmation dialog.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cmcm.shine.R;

import java.util.ArrayList;

public class DetailCommentAdapter extends BaseAdapter {
    public final DetailActivity activity;
    /**
     * New batches are inserted at index 0, so they appear above the rows already loaded.
     */
    public ArrayList<DetailBean$Data$Comment> comments = new ArrayList<>();
    public final DetailMyCommentController myCommentController;

    public DetailCommentAdapter(DetailActivity activity) {
        this.activity = activity;
        myCommentController = new DetailMyCommentController(activity);
    }

    /**
     * A null or empty batch is ignored and does not trigger a redraw.
     */
    public final void addComments(ArrayList<DetailBean$Data$Comment> comments) {
        if (comments != null && comments.size() > 0) {
            this.comments.addAll(0, comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // Recycled rows reuse the view holder stored in the tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.detail_list_item, null);
            holder = new CommentViewHolder(this);
            holder.avatarView = (SimpleDraweeViewWrapper) convertView.findViewById(R.id.detail_list_item_user_photo);
            holder.actionButton = (Button) convertView.findViewById(R.id.detail_list_item_user_photo_click_area);
            holder.nameText = (TextView) convertView.findViewById(R.id.detail_list_item_user_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.detail_list_item_time_tag);
            holder.mediaContainer = (FrameLayout) convertView.findViewById(R.id.detail_list_item_resend_container);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.detail_list_item_resend_button);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.detail_list_item_resend_progress_bar);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        DetailBean$Data$Comment data = (DetailBean$Data$Comment) getItem(position);
        holder.avatarView.setImageURL(data.icon);
        String usName = data.us;
        String cnBase = "";
        //回复他人时的前缀
        String repliedOtherBase = "";
        String repliedName = "";
        // There are three label forms: a reply to the logged-in user, a reply to another user
        // named by feed_us, or a plain comment. For example, us "Ann" and cn "hi" with no
        // feed_openid give "Ann : hi".
        if(!TextUtils.isEmpty(data.feed_openid)) {
            ShineLoginUserInfo user = LoginDataHelper.getInstance().getLoginUserInfo();
            if(user != null && data.feed_openid.equals(user.getOpenid())) {
                cnBase = "  " + activity.getString(R.string.comment_replied_you) + " : ";
                repliedName = data.cn;
            } else {
                repliedOtherBase = "  " + activity.getString(R.string.comment_replied) + " "+data.feed_us + " : ";
                repliedName = data.cn;
            }
        } else {
            repliedName = " : " + data.cn;
        }

        Spannable spanRet;
        // leftLen is the length of the bold user name. Each gray or colored span starts at
        // leftLen+1, which skips the first character after the name. In "Ann : hi", the gray span
        // runs from 4 to 8 and covers ": hi".
        int leftLen = usName.length();
        if(!TextUtils.isEmpty(cnBase)) {
            // Reply to the current user: the "replied you" prefix is cyan, and the comment text
            // that follows is gray.
            spanRet = new SpannableString(usName + cnBase + repliedName);
            spanRet.setSpan(new StyleSpan(Typeface.BOLD), 0, data.us.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanRet.setSpan(new ForegroundColorSpan(Color.parseColor("#00b8d6")), leftLen+1, leftLen+cnBase.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanRet.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), leftLen+cnBase.length(), leftLen+cnBase.length()+repliedName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if(!TextUtils.isEmpty(repliedOtherBase)) {
            // Reply to someone else: one gray span covers the prefix, the other user's name and
            // the comment text.
            spanRet = new SpannableString(usName + repliedOtherBase + repliedName);
            spanRet.setSpan(new StyleSpan(Typeface.BOLD), 0, data.us.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanRet.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), leftLen+1, repliedOtherBase.length()+leftLen+repliedName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spanRet = new SpannableString(usName + repliedName);
            spanRet.setSpan(new StyleSpan(Typeface.BOLD), 0, data.us.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanRet.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), leftLen+1, repliedName.length()+leftLen,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.nameText.setText(spanRet);
        holder.contentText.setText(NormalTools.formatRelativeTimeString(data.st));
        // Maps the row to its place within the full comment total. For example, commentCount 30
        // with 10 rows loaded makes position 2 index 22.
        int commentIndex = activity.commentCount - getCount() + position;
        // A failed send shows the container with the delete button, a pending send shows it with
        // the progress bar, and any other state hides the container.
        if (myCommentController.isSendFailed(commentIndex)) {
            holder.mediaContainer.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (myCommentController.isSending(commentIndex)) {
            holder.mediaContainer.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.mediaContainer.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on each bind because the recycled row must capture the current
        // index and position.
        holder.mediaContainer.setOnClickListener(new CommentItemClickListener(this, commentIndex, position));
        holder.actionButton.setOnClickListener(new CommentUserClickListener(this, data));
        return convertView;
    }

    /**
     * Scans the controller's comments for the first entry whose position equals requestNo and sets
     * its status. If nothing matches, nothing changes.
     */
    public final void updateCommentStatus(int requestNo, int status) {
        DetailMyCommentController controller = myCommentController;
        for (int i = 0; i < controller.myComments.size(); i++) {
            if (controller.myComments.get(i).position == requestNo) {

                controller.myComments.get(i).status = status;
                return;
            }
        }
    }

    /**
     * 本地移除一条评论并将评论总数减一
     */
    static void removeComment(DetailCommentAdapter adapter, DetailBean$Data$Comment comment, int position) {
        // The index formula here subtracts 2. For example, commentCount 30 with 10 rows loaded
        // makes position 2 index 20.
        int commentIndex = adapter.activity.commentCount - adapter.getCount() + position - 2;
        adapter.myCommentController.removeComment(commentIndex);
        // Removes the first element equal to the comment object.
        adapter.comments.remove(comment);
        adapter.notifyDataSetChanged();
        // The count is lowered after the list shrinks, and the second notify redraws rows whose
        // indices depend on the new count.
        adapter.activity.setCommentCount(adapter.activity.commentCount - 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a cancelable dialog whose cancel button only dismisses it. The delete button gets the
     * comment, position, resId and openId it needs to act.
     */
    public final void showDeleteDialog(long resId, String openId, DetailBean$Data$Comment comment, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_delete_menu, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(true).show();
        view.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        view.findViewById(R.id.btnDelete).setOnClickListener(new CommentDeleteClickListener(this, dialog, comment, position, resId, openId));
    }
}

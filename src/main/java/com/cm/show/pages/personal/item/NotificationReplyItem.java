package com.cm.show.pages.personal.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.imageloader.AsyncImageView;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.usercenter.comment.CommentActivity;
import com.cmcm.shine.R;

/**
 * A comment on one of one's videos, or a reply to one's comment: who wrote it, what and when, and
 * the video. Tapping the row opens the video's comments ready to answer.
 */
public final class NotificationReplyItem extends NotificationBaseItem {
    final Activity activity;

    public NotificationReplyItem(Activity activity, NotificationData$Data data) {
        super(data);
        this.activity = activity;
    }

    /**
     * 1002 is a reply to one's comment; anything else shown here is a comment (1001).
     */
    @Override
    public final NotificationBaseItem$Type getType() {
        return 1002 == MainUtils.parseInt(this.data.getAct()) ? NotificationBaseItem$Type.Reply : NotificationBaseItem$Type.Comment;
    }

    @Override
    public final View getView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.notification_reply_list_item, parent, false);
        }
        AsyncCircleImageView avatar = (AsyncCircleImageView) view.findViewById(R.id.notification_avator_iv);
        TextView nameText = (TextView) view.findViewById(R.id.notification_name_tv);
        TextView contentText = (TextView) view.findViewById(R.id.notification_content);
        TextView timeText = (TextView) view.findViewById(R.id.notification_time_tv);
        AsyncImageView thumbnail = (AsyncImageView) view.findViewById(R.id.notification_iv);
        avatar.loadImage(this.data.getIcon(), false);
        nameText.setText(this.data.getUs());
        String action = this.activity.getString(getType() == NotificationBaseItem$Type.Reply
                ? R.string.notification_reply_tip : R.string.notification_comment_tip);
        contentText.setText(TextUtils.isEmpty(this.data.getCn()) ? action : action + ": " + this.data.getCn());
        timeText.setText(NormalTools.formatRelativeTimeString(this.data.getSt()));
        thumbnail.setImageURL(this.data.getStatic_pic_url());
        view.setOnClickListener(new ReplyItemClickListener(this));
        return view;
    }

    /**
     * Opens the comments of the video (one's own) with the keyboard up, to answer the writer.
     */
    static void openComments(NotificationReplyItem item) {
        CommentActivity.start(item.activity, item.data.getResid(), ShineUIHelper.getCurrentUserId(), item.data.getUs());
    }
}

/*
 * Backs the comment list with one list of comments, ordered oldest loaded first with local posts
 * appended at the end. It maps each row to a global index, commentCount minus loaded rows plus the
 * row, which is the key its MyCommentController uses for posting state, and it draws sending or
 * failed controls from that state. Every data change also refreshes the activity's result intent.
 * Row and dialog listeners call back into this adapter and its activity.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.view.SimpleDraweeViewWrapper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cmcm.shine.R;

import java.util.ArrayList;

final class CommentAdapter extends BaseAdapter {

	final CommentActivity activity;
	final MyCommentController controller;

	ArrayList<DetailBean$Data$Comment> comments = new ArrayList<DetailBean$Data$Comment>();

	/**
	 * position is a list position including the header, hence the -1, matching onItemClick. The
	 * controller entry is removed before commentCount drops, so the index uses the old count.
	 */
	static void deleteComment(CommentAdapter adapter,
			DetailBean$Data$Comment comment, int position) {
		int commentPos = adapter.activity.commentCount - adapter.getCount()
				+ position - 1;
		adapter.controller.removeComment(commentPos);
		// Removal is by object, so the list position only feeds the controller index.
		adapter.comments.remove(comment);
		adapter.notifyDataSetChanged();
		adapter.activity.commentCount = adapter.activity.commentCount - 1;
		adapter.notifyDataSetChanged();
	}

	public CommentAdapter(CommentActivity context) {
		activity = context;
		controller = new MyCommentController(context);
	}

	public final void addComments(ArrayList<DetailBean$Data$Comment> data) {
		if (data != null && data.size() > 0) {
			// Inserted at index 0, so an older page goes above the rows already shown.
			comments.addAll(0, data);
			notifyDataSetChanged();
		}
	}

	private String defaultUserName = "you";

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (activity != null) {
			// hand the current comment count back to the caller
			Intent intent = activity.getIntent();
			if (intent != null && !TextUtils.isEmpty(activity.resourceId)
					&& activity.commentAdapter != null) {
				intent.putExtra("result_extra_resid", activity.resourceId);
				intent.putExtra("result_extra_comment_count",
						activity.commentAdapter.getCount());
				activity.setResult(26214, intent);
			}
		}
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids equal positions, so onItemClick sees ids of 0 or more for comments, while the
		// header reports -1.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		CommentViewHolder holder;
		// Recycled rows reuse the holder in the tag; new rows look up their views once.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.detail_list_item,
					null);

			holder = new CommentViewHolder(this);
			holder.avatarView = (SimpleDraweeViewWrapper) convertView
					.findViewById(R.id.detail_list_item_user_photo);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.detail_list_item_user_photo_click_area);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.detail_list_item_user_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.detail_list_item_time_tag);
			holder.container = (FrameLayout) convertView
					.findViewById(R.id.detail_list_item_resend_container);
			holder.moreButton = (ImageButton) convertView
					.findViewById(R.id.detail_list_item_resend_button);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.detail_list_item_resend_progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		DetailBean$Data$Comment item = (DetailBean$Data$Comment) getItem(position);
		holder.avatarView.setImageURL(item.icon);

		TextView contentTV = holder.nameText;
		String prefix = item.us;
		String reply = "";
		String otherReply = "";
		String content;
		// Three layouts: a reply to the logged-in user gets the replied-you label, a reply to
		// anyone else names that user, and a plain comment gets " : " before its text.
		if (!TextUtils.isEmpty(item.feed_openid)) {
			ShineLoginUserInfo loginInfo = LoginDataHelper.getInstance().getLoginUserInfo();
			if (loginInfo != null && item.feed_openid.equals(loginInfo.getOpenid())) {
				// reply to my comment
				reply = "  " + activity.getString(R.string.comment_replied_you) + " : ";

				content = item.cn;
			} else {
				otherReply = "  " + activity.getString(R.string.comment_replied) + " "
						+ item.feed_us + " : ";
				content = item.cn;
			}
		} else {
			content = " : " + item.cn;
		}
		SpannableString ss;
		// Colour spans start at start + 1, skipping the first space after the bold name.
		int start = prefix.length();

		if (!TextUtils.isEmpty(reply)) {
			ss = new SpannableString(prefix + reply + content);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00b8d6")),
					start + 1, start + reply.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.parseColor("#757575")),
					start + reply.length(),
					start + reply.length() + content.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else if (!TextUtils.isEmpty(otherReply)) {
			ss = new SpannableString(prefix + otherReply + content);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.parseColor("#757575")),
					start + 1, start + otherReply.length() + content.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			ss = new SpannableString(prefix + content);
			// Example: name "Ann" and content " : hi" give an 8-character text; 0 to 3 is bold and
			// 4 to 8 is grey.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, prefix.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.parseColor("#757575")),
					start + 1, start  + content.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		contentTV.setText(ss);

		holder.timeText.setText(NormalTools.formatRelativeTimeString(item.st));
		// No header offset here, since getView positions exclude the header. Example: 25 comments
		// with 10 loaded, row 2 gives 17, the same index onItemClick computes for list position 3.
		int commentPos = activity.commentCount - getCount() + position;
		// Failed rows show the resend button, sending rows show the spinner, and all others hide
		// the container.
		if (controller.isFailed(commentPos)) {
			holder.container.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else if (controller.isSending(commentPos)) {
			holder.container.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.container.setVisibility(View.GONE);
		}
		// Listeners are reattached on every bind because recycled views would otherwise keep
		// another row's positions.
		holder.container.setOnClickListener(new CommentItemClickListener(this,
				commentPos, position));
		holder.actionButton.setOnClickListener(new CommentAuthorClickListener(
				this, item));
		return convertView;
	}

	/**
	 * Only the first tracked post with this global index changes; an index with no tracked post is
	 * ignored.
	 */
	public final void setCommentState(int pos, int state) {
		MyCommentController mc = controller;
		for (int i = 0; i < mc.myComments.size(); i++) {
			if (mc.myComments.get(i).position == pos) {
				mc.myComments.get(i).state = state;
				break;
			}
		}
	}

	/**
	 * Shows a delete-only dialog whose cancel button closes it and whose delete button passes the
	 * comment, list position, request time and resource id on.
	 */
	public final void showCommentMenu(final long time,
			final String resourceId, final DetailBean$Data$Comment commentItem,
			final int position) {
		// custom dialog
		final AlertDialog dialog;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogMenu = inflater.inflate(R.layout.comment_delete_menu, null);

		dialog = new AlertDialog.Builder(activity).setView(dialogMenu)
				.setCancelable(true).show();

		View btnCancel = dialogMenu.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new DialogDismissListener(this, dialog));

		View btnDelete = dialogMenu.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new CommentDeleteConfirmAltListener(this,
				dialog, commentItem, position, time, resourceId));
	}
}

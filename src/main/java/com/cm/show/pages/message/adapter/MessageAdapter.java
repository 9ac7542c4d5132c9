package com.cm.show.pages.message.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.request.result.RefreshMessageStatusEvent;
import com.cm.show.pages.message.request.result.RetrieveMessageResult;
import com.cm.show.pages.message.view.MessageOtherText;
import com.cm.show.pages.message.view.MessageOtherText$1;
import com.cm.show.pages.message.view.MessageSelfText;
import com.cm.show.pages.message.view.MessageTipsMatch;
import com.cm.show.pages.message.view.MessageTipsMatch$1;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chat list adapter. Index 0 is the top row, where older pages and the tip row are prepended, and
 * each row's type string selects its view.
 */
public class MessageAdapter extends BaseAdapter {
    private final ChatActivity chatActivity;
    ListView listView;
    public ArrayList<ShineMessage> messages = new ArrayList<>();
    private String peerAvatarUrl;
    private String peerId;
    private String peerName;
    public MessageAdapter$OnRetrieveMessageCompleteListener retrieveListener;
    private String selfAvatarUrl;
    private String selfId;

    public MessageAdapter(ChatActivity chatActivity, String peerAvatarUrl, String selfId, String peerName, String selfAvatarUrl, String peerId, ListView listView) {
        this.chatActivity = chatActivity;
        this.peerAvatarUrl = peerAvatarUrl;
        this.selfId = selfId;
        this.peerName = peerName;
        this.selfAvatarUrl = selfAvatarUrl;
        this.peerId = peerId;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Every message type must parse to a value from 0 to 11 in getItemViewType, because
        // ListView sizes its view recycler from this count.
        return 12;
    }

    @Override
    public int getItemViewType(int i) {
        return MainUtils.parseInt(((ShineMessage) this.messages.get(i)).getType());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShineMessage previous;
        ShineMessage item = (ShineMessage) getItem(i);
        if (i > 0) {
            previous = (ShineMessage) getItem(i - 1);
        } else {
            previous = null;
        }
        String previousSendMts;
        if (previous != null) {
            previousSendMts = previous.getMsg_send_mts();
        } else {
            // The first row compares against "0", so its time label shows whenever the formatted
            // time is non-empty and the send time is above 60000.
            previousSendMts = "0";
        }
        int msgTypeIndex = -1;
        // type must be non-null, because a string switch on null throws NullPointerException. Type
        // 0 rows use the peer's avatar and type 4 rows the user's own.
        switch (item.getType()) {
            case "0":
                switch (item.getMsg_type()) {
                    case "0":
                        msgTypeIndex = 0;
                        break;
                }
                switch (msgTypeIndex) {
                    case 0:
                        return createOtherTextView(item, view, previousSendMts);
                    default:
                        // For an unsupported msg_type the content is overwritten in the listed
                        // item itself, so the error text stays when the row is bound again.
                        item.setContent(this.chatActivity.getResources().getString(R.string.msg_display_error));
                        return createOtherTextView(item, view, previousSendMts);
                }
            case "4":
                switch (item.getMsg_type()) {
                    case "0":
                        msgTypeIndex = 0;
                        break;
                }
                switch (msgTypeIndex) {
                    case 0:
                        return createSelfTextView(item, view, previousSendMts);
                    default:
                        item.setContent(this.chatActivity.getResources().getString(R.string.msg_display_error));
                        return createSelfTextView(item, view, previousSendMts);
                }
            case "8":
                return createPlaceholderView();
            case "9":
                return createPlaceholderView();
            case "10":
                MessageTipsMatch messageTipsMatch;
                // A recycled view is reused only if it already has the matching row class;
                // otherwise a new one is built.
                if (view == null || !(view instanceof MessageTipsMatch)) {
                    messageTipsMatch = new MessageTipsMatch(this.chatActivity);
                } else {
                    messageTipsMatch = (MessageTipsMatch) view;
                }
                String peerAvatar = this.peerAvatarUrl;
                String selfAvatar = this.selfAvatarUrl;
                String name = this.peerName;
                String openid = this.peerId;
                if (item != null) {
                    messageTipsMatch.setName(name);
                    if (!TextUtils.isEmpty(peerAvatar)) {
                        messageTipsMatch.leftAvatarView.setImageURL(peerAvatar);
                    }
                    if (!TextUtils.isEmpty(selfAvatar)) {
                        messageTipsMatch.rightAvatarView.setImageURL(selfAvatar);
                    }
                    messageTipsMatch.setOnComponentClickedListener(new MessageTipsMatch$1(messageTipsMatch, openid));
                }
                return messageTipsMatch;
            case "11":
                return createPlaceholderView();
            default:
                return createPlaceholderView();
        }
    }

    private View createPlaceholderView() {
        return new View(this.chatActivity);
    }

    @NonNull
    private View createOtherTextView(ShineMessage message, View view, String previousSendMts) {
        MessageOtherText messageOtherText;
        String avatar = this.peerAvatarUrl;
        String openid = this.peerId;
        if (view == null || !(view instanceof MessageOtherText)) {
            messageOtherText = new MessageOtherText(this.chatActivity);
        } else {
            messageOtherText = (MessageOtherText) view;
        }
        String formatChatTime = NormalTools.formatChatTime(message.getMsg_send_mts());
        messageOtherText.timeView.setText(formatChatTime);
        if (TextUtils.isEmpty(formatChatTime) || TextUtils.isEmpty(previousSendMts)) {
            messageOtherText.timeView.setVisibility(8);
        } else if (Long.valueOf(message.getMsg_send_mts()).longValue() - Long.valueOf(previousSendMts).longValue() > 60000) {
            messageOtherText.timeView.setVisibility(0);
        } else {
            messageOtherText.timeView.setVisibility(8);
        }
        messageOtherText.contentView.setText(message.getContent());
        messageOtherText.avatarView.loadImage(avatar, false);
        messageOtherText.avatarView.setOnClickListener(new MessageOtherText$1(messageOtherText, openid));
        return messageOtherText;
    }

    @NonNull
    private View createSelfTextView(ShineMessage message, View view, String previousSendMts) {
        MessageSelfText messageSelfText;
        String avatar = this.selfAvatarUrl;
        String openid = this.peerId;
        String relation = this.selfId;
        String nickname = this.peerName;
        String icon = this.peerAvatarUrl;
        if (view == null || !(view instanceof MessageSelfText)) {
            messageSelfText = new MessageSelfText(this.chatActivity);
        } else {
            messageSelfText = (MessageSelfText) view;
        }
        messageSelfText.message = message;
        messageSelfText.openid = openid;
        messageSelfText.relation = relation;
        messageSelfText.nickname = nickname;
        messageSelfText.icon = icon;
        String formatChatTime = NormalTools.formatChatTime(message.getMsg_send_mts());
        messageSelfText.timeView.setText(formatChatTime);
        if (TextUtils.isEmpty(formatChatTime) || TextUtils.isEmpty(previousSendMts)) {
            messageSelfText.timeView.setVisibility(8);
        } else if (Long.valueOf(message.getMsg_send_mts()).longValue() - Long.valueOf(previousSendMts).longValue() > 60000) {
            messageSelfText.timeView.setVisibility(0);
        } else {
            messageSelfText.timeView.setVisibility(8);
        }
        messageSelfText.statusView.setVisibility(8);
        messageSelfText.sendingBar.setVisibility(8);
        if (!(message == null || TextUtils.isEmpty(message.getStatus()))) {
            messageSelfText.status = MainUtils.parseInt(message.getStatus());
            // Status 1 hides both indicators, 3 shows the status view, and 2 shows the sending
            // bar.
            if (messageSelfText.status == 1) {
                messageSelfText.statusView.setVisibility(8);
                messageSelfText.sendingBar.setVisibility(8);
            } else if (messageSelfText.status == 3) {
                messageSelfText.statusView.setVisibility(0);
                messageSelfText.sendingBar.setVisibility(8);
            } else if (messageSelfText.status == 2) {
                messageSelfText.statusView.setVisibility(8);
                messageSelfText.sendingBar.setVisibility(0);
            }
        }
        messageSelfText.contentView.setText(message.getContent());
        messageSelfText.avatarView.loadImage(avatar, false);
        return messageSelfText;
    }

    public final void replaceMessages(ArrayList<ShineMessage> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            // The list is replaced by a fresh one before filtering, so here only entries without
            // an id or content are dropped, and the input is filtered in place. Null or empty
            // input keeps the current rows.
            this.messages = new ArrayList<>();
            removeDuplicates(arrayList);
            this.messages.addAll(arrayList);
            notifyDataSetChanged();
            // The scroll is posted so that it runs in a later main-thread pass, after the list has
            // taken the new count.
            MainThreadHandler.post(new MessageAdapterScrollTask(this));
        }
    }

    public final void prependMessages(ArrayList<ShineMessage> arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            removeDuplicates(arrayList);
            // Older rows go to the front, so every existing position shifts by the number added.
            this.messages.addAll(0, arrayList);
            notifyDataSetChanged();
        }
    }

    // Drops messages already shown, messages without an id, and messages with no content unless they are match tips
    public final void removeDuplicates(ArrayList<ShineMessage> arrayList) {
        int j;
        int index = 0;
        while (index < arrayList.size()) {
            boolean duplicate;
            ShineMessage shineMessage = (ShineMessage) arrayList.get(index);
            if (shineMessage == null || TextUtils.isEmpty(shineMessage.getMsg_id())) {
                duplicate = true;
            } else {
                String msg_id = shineMessage.getMsg_id();
                duplicate = false;
                for (j = 0; j < this.messages.size(); j++) {
                    ShineMessage existing = (ShineMessage) this.messages.get(j);
                    String existingMsgId;
                    if (existing == null || TextUtils.isEmpty(existing.getMsg_id())) {
                        existingMsgId = null;
                    } else {
                        existingMsgId = existing.getMsg_id();
                    }
                    // Ids are compared ignoring case, and only against this.messages, so two equal
                    // ids inside the incoming list both stay.
                    if (!(TextUtils.isEmpty(existingMsgId) || !existingMsgId.equalsIgnoreCase(msg_id))) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if (duplicate || !(shineMessage != null && (!TextUtils.isEmpty(shineMessage.getContent()) || "10".equalsIgnoreCase(shineMessage.getType())))) {
                arrayList.remove(index);
                // Stepping back after a removal keeps the element that moved into this index from
                // being skipped.
                index--;
            }
            index++;
        }
    }

    public void onEventMainThread(RetrieveMessageResult event) {
        if (event != null && event.code == 0 && event.data != null && event.data.list != null && event.data.list.size() != 0) {
            // This reloads enough rows for what is shown plus the new batch. With 10 shown and 5
            // retrieved it reloads 15, and getting back fewer than 15 adds the tip row.
            int count = getCount() + event.data.list.size();
            MessageDataManager.init();
            ArrayList loadMessages = MessageDataManager.loadMessages(this.peerId, count);
            replaceMessages(loadMessages);
            if (loadMessages == null || loadMessages.size() < count) {
                addTipsMessage();
            }
            if (this.listView != null) {
                scrollToPosition(getCount() - 1);
            }
            ShineMessage shineMessage = (ShineMessage) event.data.list.get(0);
            if (this.retrieveListener != null && shineMessage != null) {
                // Only the first message of the batch is passed to the listener.
                this.retrieveListener.onRetrieveMessageComplete(shineMessage);
            }
        }
    }

    private void scrollToPosition(int position) {
        this.listView.post(new MessageAdapterPositionTask(this, position));
    }

    public void onEventMainThread(RefreshMessageStatusEvent event) {
        if (event != null && !TextUtils.isEmpty(event.msgId)) {
            String msgId = event.msgId;
            int status = event.status;
            Iterator it = this.messages.iterator();
            while (it.hasNext()) {
                ShineMessage shineMessage = (ShineMessage) it.next();
                // Messages are matched on the local id from getId(), not on msg_id. Every match
                // refreshes the list and scrolls to the last row.
                if (msgId.equalsIgnoreCase("" + shineMessage.getId())) {
                    shineMessage.setStatus(String.valueOf(status));
                    notifyDataSetChanged();
                    scrollToPosition(getCount() - 1);
                }
            }
        }
    }

    public final synchronized void addTipsMessage() {
        boolean isUnmatched = this.chatActivity != null ? this.chatActivity.isUnmatched() : false;
        boolean hasTips = false;
        // hasTips is true only when the top row is already a type 10 tip, which keeps repeated
        // calls from adding a second tip.
        if (!(this.messages == null || this.messages.size() <= 0 || !"10".equalsIgnoreCase(((ShineMessage) this.messages.get(0)).getType()))) {
            hasTips = true;
        }
        if (isUnmatched && !hasTips) {
            ShineMessage shineMessage = new ShineMessage();
            // The time-based msg_id and type 10 let the tip pass removeDuplicates, which drops
            // rows without an id and empty rows that are not tips.
            shineMessage.setMsg_id(String.valueOf(System.currentTimeMillis()));
            shineMessage.setType("10");
            shineMessage.setMsg_type("0");
            shineMessage.setMsg_send_mts(String.valueOf(System.currentTimeMillis()));
            ArrayList arrayList = new ArrayList();
            arrayList.add(shineMessage);
            prependMessages(arrayList);
            notifyDataSetChanged();
        }
    }
}

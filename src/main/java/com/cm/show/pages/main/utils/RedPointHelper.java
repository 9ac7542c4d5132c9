package com.cm.show.pages.main.utils;

import android.text.TextUtils;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.event.ReceiveMsg;

import de.greenrobot.event.EventBus;

/**
 * Badge counts of the personal tab, from the read states stored in shine-db: unread chat messages
 * (type 2) and unread notifications (type 1, the main tab's). A state marked read counts as 0.
 */
public final class RedPointHelper {

    private RedPointHelper() {
    }

    /**
     * Stores the unread chat state taken from the user centre info, then tells the badges to
     * update.
     */
    public static void saveMsgUnreadReadState(ReadState readState) {
        if (readState == null) {
            return;
        }
        MainDataManager.saveReadState(readState);
        EventBus.getDefault().post(new ReceiveMsg());
    }

    /** Unread chat messages, as a decimal string ("0" when none). */
    public static String getMsgUnreadCount() {
        ReadState state = MainDataManager.findReadState(ReadState.MESSAGE_TYPE_PERSONAL_CHAT);
        return String.valueOf(unread(state, true));
    }

    /**
     * Unread notifications (comments, likes and favours, as feed/getunread counts them and the
     * main tab state stores them), as a decimal string.
     */
    public static String getTotalCount() {
        ReadState state = MainDataManager.findReadState(ReadState.MESSAGE_TYPE_MAIN_TAB);
        return String.valueOf(unread(state, false));
    }

    /** Chat messages and notifications together, for the camera screen's personal button. */
    public static int getCombinedUnreadCount() {
        return MainUtils.parseInt(getMsgUnreadCount()) + MainUtils.parseInt(getTotalCount());
    }

    private static int unread(ReadState state, boolean messages) {
        if (state == null || "1".equals(state.getIs_read())) {
            return 0;
        }
        String count = messages ? state.getMsg_unread_count() : state.getTotal();
        if (TextUtils.isEmpty(count)) {
            return 0;
        }
        int value = MainUtils.parseInt(count);
        return value > 0 ? value : 0;
    }
}

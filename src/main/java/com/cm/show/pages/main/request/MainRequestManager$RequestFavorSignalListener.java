/*
 * Handles the HTTP answer to the favour-signal request: on status 200 the body is parsed, and a
 * parsed signal becomes the data manager's current one, is handed to the IO thread and is posted
 * as FavorSignalDataReceive.
 */
package com.cm.show.pages.main.request;

import com.cm.common.http.HttpMsg;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$4;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.event.FavorSignalDataReceive;
import com.cm.show.pages.main.request.result.FavorSignalResult;

import de.greenrobot.event.EventBus;

/**
 * Answer of the favour signal: it is kept, stored and shown as the following tab's dot.
 */
public final class MainRequestManager$RequestFavorSignalListener extends HttpMsg.AbstractHttpMsgListener {
    final MainRequestManager manager;

    public MainRequestManager$RequestFavorSignalListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int httpStatus, String message) {
        if (httpStatus != 200) {
            return;
        }
        FavorSignal signal = FavorSignalResult.parse(message);
        if (signal != null) {
            MainDataManager dataManager = MainDataManager.getInstance();
            // Set before the event is posted, so a subscriber reading the manager sees the new
            // signal.
            dataManager.favorSignal = signal;
            // Queued on the IO thread, so it may not have run yet when the event below arrives.
            IOThreadHandler.post(new MainDataManager$4(dataManager));
            EventBus.getDefault().post(new FavorSignalDataReceive(signal));
        }
    }
}

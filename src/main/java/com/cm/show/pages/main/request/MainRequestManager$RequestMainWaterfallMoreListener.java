package com.cm.show.pages.main.request;

import com.cm.show.pages.main.event.ShineListNetError;
import com.cm.show.ui.act.main.ShineListBean;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import de.greenrobot.event.EventBus;

/**
 * Next page of the Shine feed: its cards are appended, or, when it is the first page of a new
 * cursor, replace the list and give the newest time the later pages are asked below.
 */
public final class MainRequestManager$RequestMainWaterfallMoreListener
        implements ShinePostBaseRequest$IRequestCallback {
    final MainRequestManager manager;
    final boolean firstPage;

    public MainRequestManager$RequestMainWaterfallMoreListener(MainRequestManager manager, boolean firstPage) {
        this.manager = manager;
        this.firstPage = firstPage;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        ShineListBean bean = MainRequestManager$RequestMainWaterfallListener.getBean(result);
        if (bean == null) {
            EventBus.getDefault().post(new ShineListNetError());
            return;
        }
        manager.pageIndex = firstPage ? 1 : manager.pageIndex + 1;
        if (firstPage) {
            manager.maxStamp = MainRequestManager$RequestMainWaterfallListener.newestStamp(bean);
        }
        MainDataCacheMgr.getInstance().postMessage(MainDataCacheMgr.Target.cachedResult,
                firstPage ? MainDataCacheMgr.Operation.reload : MainDataCacheMgr.Operation.addNewest,
                bean.createCardList());
    }
}

package com.cm.show.pages.main.request;

import com.cm.show.pages.main.data.ShineCardBean;
import com.cm.show.pages.main.event.ShineListNetError;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.act.main.ShineListBean;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import de.greenrobot.event.EventBus;

/**
 * First page of a Shine feed refresh: its cards replace the feed's list, and paging starts
 * again from it.
 */
public final class MainRequestManager$RequestMainWaterfallListener
        implements ShinePostBaseRequest$IRequestCallback {
    final MainRequestManager manager;

    public MainRequestManager$RequestMainWaterfallListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        ShineListBean bean = MainRequestManager$RequestMainWaterfallListener.getBean(result);
        if (bean == null) {
            EventBus.getDefault().post(new ShineListNetError());
            return;
        }
        manager.pageIndex = 1;
        manager.maxStamp = newestStamp(bean);
        MainDataCacheMgr.getInstance().postMessage(MainDataCacheMgr.Target.cachedResult,
                MainDataCacheMgr.Operation.reload, bean.createCardList());
    }

    /**
     * The newest card time of a first page, which the later pages of its cursor are asked below.
     */
    static long newestStamp(ShineListBean bean) {
        long newest = 0L;
        if (bean.getData() != null) {
            for (ShineCardBean card : bean.getData()) {
                if (card != null) {
                    newest = Math.max(newest, MainUtils.parseLong(card.getSt()));
                }
            }
        }
        return newest;
    }

    /**
     * The feed bean of a successful answer, else null.
     */
    static ShineListBean getBean(ShinePostBaseRequest$Result result) {
        if (result == null || result.code != 0 || !(result.extra instanceof ShineListBean)) {
            return null;
        }
        ShineListBean bean = (ShineListBean) result.extra;
        return "0".equals(bean.getCode()) ? bean : null;
    }
}

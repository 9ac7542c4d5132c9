/*
 * Lazily creates one shared manager that starts tag picture requests through the shared HTTP
 * manager. Results arrive later as events through TagCollectHttpListener, not as return values.
 */
package com.cm.show.pages.tagcollect.util;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.tagcollect.request.RequestTagCollect;

public class TagCollectDataManager {
    public static volatile TagCollectDataManager instance = null;
    private HttpManager httpManager;

    private TagCollectDataManager() {
        httpManager = HttpManager.getInstance();
    }

    public static TagCollectDataManager getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see only
        // a fully built instance.
        if (instance == null) {
            synchronized (TagCollectDataManager.class) {
                if (instance == null) {
                    instance = new TagCollectDataManager();
                }
            }
        }
        return instance;
    }

    public enum UpdateType {
        UPDATE_INSERT_TOP,      // 插入到列表最前
        UPDATE_APPEND_BOTTOM,   // 追加到列表最后
        UPDATE_REFRESH
    }

    /**
     * 根据tag分页获取该标签下的图片
     */
    public final boolean loadPicsByTag(int page, String tag, UpdateType updateType) {
        String url = "https://api.example/tag/getPicsByTag";
        HttpMsg httpMsg = new RequestTagCollect(url, page, tag);
        httpMsg.listener = new TagCollectHttpListener(this, updateType);
        httpManager.enqueue(httpMsg);
        // True only means the request was queued.
        return true;
    }
}

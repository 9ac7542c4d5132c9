package com.cm.show.pages.detail.request;

import com.cm.show.pages.detail.event.LikeResultEvent;
import com.cm.show.pages.detail.model.LikeBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Like ("1") and unlike ("2") of a resource.
 */
public class LikeRequest extends RequestBase {

    /**
     * Posts a LikeResultEvent stamped with requestTime; its bean holds the server code, or is
     * null when no answer came.
     */
    public static void like(long requestTime, String resId, String action) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        params.put("action", action);
        post("https://api.example/like/like", params, new LikeListener(requestTime));
    }

    static final class LikeListener extends ResponseListener {
        final long requestTime;

        LikeListener(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        void onResponse(String text) {
            LikeBean bean = parseCode(text) != -1 ? parseBean(text, LikeBean.class) : null;
            LikeResultEvent event = new LikeResultEvent(bean);
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }
}

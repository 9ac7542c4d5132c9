package com.cm.show.pages.detail.request;

import com.cm.show.pages.detail.event.DetailResultEvent;
import com.cm.show.pages.detail.model.DetailBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Resource detail and comment deletion.
 */
public class DetailRequest extends RequestBase {

    /**
     * Posts a DetailResultEvent stamped with requestTime. Its position is the server code (0 ok,
     * -6 the resource was deleted, -1 no answer); the bean is set only for code 0.
     */
    public static void getDetail(long requestTime, String resId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        post("https://api.example/pic/detail", params, new DetailListener(requestTime));
    }

    /**
     * Deletes the comment cid of resource resId. The page has already removed it, so the answer
     * is not waited for.
     */
    public static void deleteComment(String resId, String cid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        params.put("cid", cid);
        post("https://api.example/comment/del", params, null);
    }

    static final class DetailListener extends ResponseListener {
        final long requestTime;

        DetailListener(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        void onResponse(String text) {
            int code = parseCode(text);
            DetailBean bean = code == 0 ? parseBean(text, DetailBean.class) : null;
            DetailResultEvent event = new DetailResultEvent(bean, code);
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }
}

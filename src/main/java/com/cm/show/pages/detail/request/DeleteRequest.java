/*
 * Deletes one of the viewer's resources with the signed POST of RequestBase, and DeleteListener
 * turns the answer into a DeleteResultEvent on the default EventBus.
 */
package com.cm.show.pages.detail.request;

import com.cm.show.pages.detail.event.DeleteResultEvent;
import com.cm.show.pages.detail.model.DeleteBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Deletion of one's own resource.
 */
public class DeleteRequest extends RequestBase {

    /**
     * Posts a DeleteResultEvent stamped with requestTime; its bean is set only when the server
     * deleted the resource.
     */
    public static void deletePic(long requestTime, String resId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        post("https://api.example/pic/del", params, new DeleteListener(requestTime));
    }

    static final class DeleteListener extends ResponseListener {
        final long requestTime;

        DeleteListener(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        void onResponse(String text) {
            // A failed request hands null here, and parseCode turns null or unreadable text into
            // -1, so the bean is null for any answer other than code 0.
            DeleteBean bean = parseCode(text) == 0 ? parseBean(text, DeleteBean.class) : null;
            DeleteResultEvent event = new DeleteResultEvent(bean);
            // The caller's requestTime comes back with the event so a subscriber can tell which
            // request it answers.
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }
}

package com.cm.show.pages.detail.request;

import com.cm.show.pages.detail.event.ReportResultEvent;
import com.cm.show.pages.detail.model.ReportBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Report of a resource, or of a user when resId is empty, to the same report service the user
 * page uses.
 */
public class ReportRequest extends RequestBase {

    /**
     * Posts a ReportResultEvent stamped with requestTime; its bean is set only when the server
     * took the report.
     */
    public static void report(long requestTime, String resId, String reporter, String cheaterId,
            String cheater, String reason) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resid", resId);
        params.put("reporter", reporter);
        params.put("cheaterid", cheaterId);
        params.put("cheater", cheater);
        params.put("reason", reason);
        post("http://server.example/report/report?", params, new ReportListener(requestTime));
    }

    static final class ReportListener extends ResponseListener {
        final long requestTime;

        ReportListener(long requestTime) {
            this.requestTime = requestTime;
        }

        @Override
        void onResponse(String text) {
            ReportBean bean = parseCode(text) == 0 ? parseBean(text, ReportBean.class) : null;
            ReportResultEvent event = new ReportResultEvent(bean);
            event.requestTime = requestTime;
            EventBus.getDefault().post(event);
        }
    }
}

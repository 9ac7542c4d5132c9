/*
 * POST request for one page of the new-video hot ranking. fillParams sends only the page and the
 * total count that HotRankCategoryMgr holds for category 3. parseResponse wraps a
 * HotRankNewVideoBean built from the JSON text in a Result with code 0, or returns null if no bean
 * results. onReport mirrors the user request, reporting outcome 1 for HTTP 200 and 2 otherwise.
 */
package com.cm.show.ui.act.hotrank.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.act.hotrank.category.HotRankCategoryMgr;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public final class HotRankNewVideoRequest extends ShinePostBaseRequest {

    private int page;

    public HotRankNewVideoRequest(int page) {
        this.page = page;
    }

    @Override
    protected final String buildUrl() {
        return "http://api.example/board/hotnewvideos";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("page", String.valueOf(page));
        // Category 3 is the type of HotRankCategoryNewVideo; unlike the user request, no gender or
        // country is sent.
        params.put("total", String.valueOf(HotRankCategoryMgr.getTotalCount((byte) 3)));
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject jsonObject) {
        HotRankNewVideoBean bean = HotRankNewVideoBean.createFromJSON(jsonObject.toString());
        // A null bean yields a null result rather than an empty Result.
        return null == bean ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }

    @Override
    protected final void onReport(int code, int responseTime, String errorString) {
        super.onReport(code, responseTime, errorString);
        // Outcome 1 is reported only for HTTP 200; every other code reports outcome 2.
        if (200 == code) {
            ShineInfocReporter.reportPortStatic(
                    (byte) 3,
                    code,
                    (byte) 1,
                    responseTime, null);
        } else {
            ShineInfocReporter.reportPortStatic(
                    (byte) 3,
                    code,
                    (byte) 2,
                    responseTime, null);
        }
    }
}

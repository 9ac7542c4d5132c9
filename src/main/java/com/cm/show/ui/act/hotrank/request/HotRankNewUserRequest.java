/*
 * POST request for one page of the new-user hot ranking. fillParams sends the gender, the page,
 * the country code from LocateManager and a total count that HotRankCategoryMgr looks up for the
 * category mapped from the gender. parseResponse turns the JSON text into a HotRankNewUserBean and
 * wraps it in a Result with code 0. onReport first runs the base reporting, then records port
 * statistics with outcome 1 for HTTP 200 and 2 for any other code.
 */
package com.cm.show.ui.act.hotrank.request;

import android.support.annotation.NonNull;

import com.cm.show.locate.LocateManager;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryMgr;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public final class HotRankNewUserRequest extends ShinePostBaseRequest {

    private byte gender;
    private int page;

    public HotRankNewUserRequest(byte gender, int page) {
        this.gender = gender;
        this.page = page;
    }

    @Override
    protected final String buildUrl() {
        return "http://api.example/board/hotNewUser";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("gender", String.valueOf(gender));
        params.put("page", String.valueOf(page));
        params.put("country", LocateManager.getInstance().getCountryCode());
        // 性别对应的榜单分类
        byte genderId;
        // Gender and category ids are swapped: gender 2 looks up category 1
        // (HotRankCategoryNewGirl's type), gender 1 looks up category 2 (HotRankCategoryNewBoy's
        // type), and any other gender looks up 0, e.g. gender 2 sends getTotalCount(1).
        if (gender == 2) {
            genderId = 1;
        } else if (gender == 1) {
            genderId = 2;
        } else {
            genderId = 0;
        }
        params.put("total", String.valueOf(HotRankCategoryMgr.getTotalCount(genderId)));
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject jsonObject) {
        HotRankNewUserBean bean = HotRankNewUserBean.createFromJSON(jsonObject.toString());
        // When the bean cannot be built, null is returned instead of a Result, so no data reaches
        // the caller.
        return null == bean ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }

    @Override
    protected final void onReport(int code, int responseTime, String errorString) {
        super.onReport(code, responseTime, errorString);
        // Only exactly 200 counts as success (outcome 1); redirects, errors and other codes all
        // report outcome 2 with the same response time.
        if (200 == code) {
            ShineInfocReporter.reportPortStatic(
                    (byte) 3, code,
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

/*
 * Receives the result of a post request, optionally logs a favor button event based on the
 * activity's relation code, then forwards the result code to the activity's handler. The flag
 * fixed at construction decides both whether the report can run and which message is sent.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class ReportResultCallback2 implements ShinePostBaseRequest$IRequestCallback {

    final UserCenterAct activity;
    final boolean flag;

    ReportResultCallback2(UserCenterAct activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        // A null result is passed on as result type 2.
        byte resultType = 2;
        if (result != null) {
            resultType = result.code;
        }

        if (flag) {
            // Only relations 50009 and 50003 are reported, with action bytes 2 and 3; any other
            // relation, null included, sends no report.
            if ("50009".equals(activity.relation)) {
                ShineInfocReporter.reportFavorButtonStatic(
                        (byte) 2, (byte) 5,
                        MainUtils.parseByte(activity.gender),
                        ShineUIHelper.getGender(), activity.openid);
            } else if ("50003".equals(activity.relation)) {
                ShineInfocReporter.reportFavorButtonStatic(
                        (byte) 3, (byte) 5,
                        MainUtils.parseByte(activity.gender),
                        ShineUIHelper.getGender(), activity.openid);
            }
        }

        // flag true sends what 8 and false sends what 9; obj holds the code boxed as a Byte.
        Message msg = activity.handler.obtainMessage(
                flag ? 8
                     : 9);
        msg.obj = resultType;
        activity.handler.sendMessage(msg);
    }
}

/*
 * Shows a toast for a server error code by mapping it through LoginDataHelper.getErrorTipRes with
 * first argument 0 and displaying that string resource.
 */
package com.cm.show.ui.act.register;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.uicomm.CustomToast;

public class RegisterUtil {

    public static void showToast(int code) {
        int noticeMsgId = LoginDataHelper.getInstance().getErrorTipRes(0, code);
        CustomToast.showResourceText(ShowApplication.getContext(), noticeMsgId);
    }

}

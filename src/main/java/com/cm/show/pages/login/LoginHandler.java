/*
 * Main-thread handler that drives the Facebook login steps by message code. Message 11001 carries
 * the Facebook token and starts the app login through LoginService. Message 8001 shows the loading
 * dialog with optional text. Message 11002 turns a Facebook error code into a 7005 message and
 * clears the saved login info.
 */
package com.cm.show.pages.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cmcm.shine.R;

@TargetApi(9)
public class LoginHandler extends Handler {

    public int pendingCount;
    private LoadingDlgManager loadingDlg;
    private Activity activity;
    private String accessToken = null;
    private int loginState = 0;
    private int retryCount = 0;

    public LoginHandler(Activity activity, LoadingDlgManager loadingDlgManager) {
        this.activity= activity;
        this.loadingDlg = loadingDlgManager;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 11001:
            loginState = 2;
            String fbUID = null;
            String fbAccessToken = null;
            Bundle data =  msg.getData();
            if (data != null) {
                fbAccessToken = data.getString("facebook_accesstoken");
                // If a key is absent from the bundle its value stays null and is passed to
                // loginByFacebook as is.
                fbUID = data.getString("extra_code");
            }
            LoginService.loginByFacebook(activity, fbAccessToken,fbUID);
            break;

        case 8001:
            String str = null;
            Bundle bundle = msg.getData();
            if(bundle != null) {
                str = bundle.getString("msg");
            }
            // An empty or missing "msg" falls back to the default loading string resource.
            if (TextUtils.isEmpty(str)) {
                if (loadingDlg != null)
                    loadingDlg.showWithTextRes(R.string.photostrim_tag_str_loading);
            } else {
                if (loadingDlg != null)
                    loadingDlg.showWithText(str);
            }
            break;
        case 11002:
            loginState = 2;

            Bundle errbundle = msg.getData();
            Bundle b = new Bundle();
            if (errbundle != null) {
                // A missing code becomes -1, and with no bundle at all errCode is left out of the
                // result entirely.
                int errCode = errbundle.getInt("login_err_code", -1);
                b.putInt("errCode", errCode);
            }
            b.putInt("accountType",2);

            // The 7005 message is queued on this same handler rather than handled inline, and
            // saving null afterwards clears the stored Facebook info.
            Message loginMsg = obtainMessage(7005);
            loginMsg.setData(b);

            this.sendMessage(loginMsg);

            LoginDataHelper.getInstance().saveLoginInfo((FacebookLoginInfo)null);
            break;
        }
    }
}

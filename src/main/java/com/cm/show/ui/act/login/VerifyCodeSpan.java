/*
 * Clickable text span on the login screen that switches to login by verification code. It draws in
 * white with an underline. A click first calls beforeVerifyCodeLogin on LoginActivity. It then
 * opens VerifyIdentifyingCodeAct for a result under request code 2306 and reports the click
 * together with the activity's pageFrom.
 */
package com.cm.show.ui.act.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cm.show.ui.act.register.VerifyIdentifyingCodeAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

/**
 * 验证码标记点击.
 *
 */
final class VerifyCodeSpan extends ClickableSpan {

    final LoginActivity activity;


    /**
     * 验证码标记点击.
     * @param act {@link com.cm.show.ui.act.login.LoginActivity}
     */
    VerifyCodeSpan(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.white));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        activity.beforeVerifyCodeLogin();

        // intentCountryCode and phoneAccount are the values PhoneLoginFragment copies to the
        // activity when its login button is pressed.
        VerifyIdentifyingCodeAct.start(this.activity, activity.intentCountryCode,
                activity.phoneAccount, 2,
                2306);

        ShineInfocReporter.reportPhoneLoginClick(2,
                ShineInfocReporter.shine_phone_login_click.fromPageFrom(this.activity.pageFrom), 0);
    }

}

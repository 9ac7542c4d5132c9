/*
 * Shows one switch that controls whether sharing is allowed. It first shows the locally stored
 * "share_available" flag, then the server's answer to a status request. The status request and
 * each switch change send their result to PrivacySettingResultCallback while a loading dialog is
 * shown; setShareChecked dismisses that dialog and sets the switch. When the activity is
 * destroyed, it reports the user's gender, the current flag and whether the flag changed since the
 * screen opened.
 */
package com.cm.show.pages.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.setting.request.ShareSettingStatusRequest;
import com.cm.show.pages.setting.request.ShareSettingSwitchRequest;
import com.cm.show.ui.ShineSwitchView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

public class PrivacySettingActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {
    /**
     * Value of the stored flag when the screen was created; onDestroy compares it with the current
     * value.
     */
    private boolean sharingEnabled;
    private ShineSwitchView shareSwitch;

    /**
     * Sends the new share setting to the server; "0" is sent when sharing is switched on.
     */
    static void requestShareSwitch(PrivacySettingActivity activity, boolean checked) {
        // Without a network, nothing is sent and no dialog is shown. The reply goes to the same
        // callback class as the status request.
        if (activity.checkNetworkAvailable()) {
            activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
            String value = checked ? "0" : "1";
            new ShareSettingSwitchRequest(value).send(new PrivacySettingResultCallback(activity));
        }
    }

    @Override
    public final boolean isReleased() {
        // Returns false whatever the activity's state.
        return false;
    }

    /**
     * Start the privacy setting activity.
     */
    public static boolean startPrivacySetting(Context context) {
        // Always uses page source 1 and always returns true.
        Intent intent = createIntent(context, PrivacySettingActivity.class, (byte) 1);
        context.startActivity(intent);
        return true;
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setPageFrom((byte) 19);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id
                .titleLayout);
        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string
                .privacy));
        titleLayout.setOnComponentClicked(new PrivacyTitleClickListener(this));

        shareSwitch = (ShineSwitchView) findViewById(R.id.share_setting_switch);

        sharingEnabled = isShareAvailable();

        // The switch is set before its listener is attached, so this initial value is not handled
        // as a user change.
        shareSwitch.setChecked(sharingEnabled);
        shareSwitch.setOnCheckedChangeListener(new PrivacySwitchListener(this));
        showLoadingDialog(R.string.photostrim_tag_str_loading);
        // The server's state may differ from the local value shown above; setShareChecked
        // dismisses the dialog and updates the switch.
        new ShareSettingStatusRequest().send(new PrivacySettingResultCallback(this));
    }

    public final void setShareChecked(boolean isChecked) {
        dismissLoadingDialog();

        // Tolerates a call made before onCreate has assigned the switch.
        if (shareSwitch != null) {
            shareSwitch.setChecked(isChecked);
        }
    }

    public static boolean isShareAvailable() {
        // Defaults to true when the flag has never been stored.
        return ServiceConfigManager.getInstance().getBoolean("share_available", true);
    }

    static boolean isFalseValue(String value) {
        // True only for exactly "0"; null or any other string gives false.
        return "0".equals(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a logged-in user, the gender is reported as "0".
        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        String userGender;
        if (userInfo != null) {
            userGender = userInfo.getGender();
        } else {
            userGender = "0";
        }
        boolean sharingEnabled2 = isShareAvailable();
        String actionType;
        // For example, if sharing was on when the screen opened and is now off, actionType is "1"
        // and sharingNumber is "2". If it is unchanged and on, they are "0" and "1".
        if (sharingEnabled2 == sharingEnabled) {
            actionType = "0";
        } else {
            actionType = "1";
        }
        String sharingNumber = sharingEnabled2 ? "1" : "2";
        ShineInfocReporter.reportPrivacyShare(userGender, sharingNumber, actionType);
    }
}

/*
 * Builds the main settings screen. It has rows for profile editing, feedback, sharing the app,
 * terms, rating, privacy and logout, plus a notification-sound switch whose state is stored in
 * ServiceConfigManager. Row clicks are dispatched in onClick by view id; most rows start other
 * activities, and a successful profile edit result is passed on to this activity's caller. A red
 * dot on the privacy row stays visible until that row is clicked, tracked by the
 * "share_setting_new" flag. A hidden share-location row and a country edit dialog are driven by
 * static helpers that take the activity as an argument.
 */
package com.cm.show.pages.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.Env;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.setting.util.SettingInfoC;
import com.cm.show.ui.RoundShape;
import com.cm.show.ui.ShineSwitchView;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.util.GpUtil;
import com.cmcm.shine.R;

public final class SettingActivity extends ShineBaseActivity implements View.OnClickListener {

    /**
     * Opened in a chooser when the terms row is clicked.
     */
    private final String termsUrl = "http://www.terms.example/protocol/shine/";
    private TextView versionView;
    long lastEasterEggTime = 0;
    /**
     * Set to 0 by resetEasterEggStartTime, which toggleShareLocation calls after each toggle.
     */
    long easterEggStartTime = 0;
    private FrameLayout redPointLayout;
    private ShineSwitchView notifySoundSwitch;

    /**
     * Clears the start time and returns its new value, 0.
     */
    static long resetEasterEggStartTime(SettingActivity activity) {
        activity.easterEggStartTime = 0L;
        return 0L;
    }

    /**
     * Shows or hides the hidden share-location row and starts the tap count over.
     */
    static void toggleShareLocation(SettingActivity activity) {
        final View shareLocationView = activity.findViewById(R.id.setting_share_location);
        // VISIBLE becomes GONE; any other state, including INVISIBLE, becomes VISIBLE.
        shareLocationView.setVisibility(View.VISIBLE == shareLocationView.getVisibility() ? View.GONE : View.VISIBLE);
        resetEasterEggStartTime(activity);
    }

    /**
     * Shows a dialog to edit the country of the current location.
     */
    static void showEditCountryDialog(SettingActivity activity) {
        View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.shine_edit_country_dialog, null);
        // Not cancelable, so back presses and outside taps do not close it; it closes through the
        // ok and cancel listeners below.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).show();
        TextView okView = (TextView) dialogView.findViewById(R.id.okTV);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancelTV);
        EditText contentView = (EditText) dialogView.findViewById(R.id.contentET);
        // Prefilled with LocateManager's current country code. DebugLocateConfirmListener receives
        // both the text field and the dialog.
        contentView.setText(LocateManager.getInstance().getCountryCode());
        okView.setOnClickListener(new DebugLocateConfirmListener(activity, contentView, dialog));
        cancelView.setOnClickListener(new DialogDismissClickListener(activity, dialog));
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setPageFrom((byte) 17);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id
                .titleLayout);
        titleLayout.withTitleBack().withTitleText()
                .setTitleText(getString(R.string.setting_title));
        titleLayout.setOnComponentClicked(new SettingTitleClickListener(this));

        // Parsed once here and handed to the sound switch listener; without a logged-in user it is
        // 0.
        byte gender;
        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            gender = ShineUIHelper$Gender.parse(userInfo.getGender());
        } else {
            gender = (byte) 0;
        }

        ApplicationDelegate.getContext();
        ServiceConfigManager scm = ServiceConfigManager.getInstance();

        notifySoundSwitch = (ShineSwitchView) findViewById(R.id.notify_sound_switch);
        // Defaults to on when never stored. The switch is set before its listener is attached, so
        // this initial state is not handled as a change.
        boolean isNotifySoundOpen = scm.getBoolean("notification_sound_switch", true);
        notifySoundSwitch.setChecked(isNotifySoundOpen);
        notifySoundSwitch.setOnCheckedChangeListener(new NotificationSoundSwitchListener(this, gender, scm));

        this.findViewById(R.id.setting_edit_profile_container).setOnClickListener(this);
        this.findViewById(R.id.setting_feedback_container).setOnClickListener(this);
        this.findViewById(R.id.setting_share_container).setOnClickListener(this);
        this.findViewById(R.id.setting_logout_container).setOnClickListener(this);
        this.findViewById(R.id.setting_share_location).setOnClickListener(this);
        this.findViewById(R.id.setting_TermsAndPolicies_container).setOnClickListener(this);
        this.findViewById(R.id.setting_rate_container).setOnClickListener(this);
        this.findViewById(R.id.setting_privacy_container).setOnClickListener(this);

        versionView = (TextView) findViewById(R.id.caidai_id);

        String version = Env.getVersion();
        // With no version string, the label keeps the text from the layout.
        if (!TextUtils.isEmpty(version)) {
            versionView.setText("Shine version " + version);
        }

        findViewById(R.id.caidai_id).setOnClickListener(new SettingVersionClickListener(this));
        redPointLayout = (FrameLayout)this.findViewById(R.id.red_point_fl);
        // Shown only when this is not the first launch and the flag is still set. The flag
        // defaults to true, and the only place it is set to false is the privacy row click, so on
        // later launches the dot appears until that row is clicked.
        boolean redPointVisible = ShowApplication.getInstance().firstLaunch == false &&
                ServiceConfigManager.getInstance().getBoolean("share_setting_new", true);
        if(redPointVisible){
            redPointLayout.setVisibility(View.VISIBLE);
            int redPointColor = Color.parseColor("#FC4D1E");
            int strokeColor = Color.parseColor("#FC4D1E");
            // Fill and stroke use the same color; the 2dp value is converted to pixels for
            // RoundShape.
            ShapeDrawable drawable = new ShapeDrawable(new RoundShape(
                    DimenUtils.dipToPx(SettingActivity.this, 2), redPointColor, strokeColor));
            redPointLayout.setBackgroundDrawable(drawable);
        }
        else{
            redPointLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SettingInfoC.reportPageShow();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8738 is the request code used when opening UserEditActivity below. A successful edit
        // result is passed on, with the same data, as this activity's own result.
        if (8738 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_logout_container:
                SettingInfoC.reportLogoutClick();
                ensureLoadingDialog();
                // ensureLoadingDialog runs before loadingDlgManager is handed to showLogoutTip.
                // ShineNavigation records the logout right after the tip is shown, without waiting
                // for it.
                LoginService.showLogoutTip(this, loadingDlgManager);
                ShineNavigation.markUserLoggedOut();
                break;
            case R.id.setting_edit_profile_container:
                SettingInfoC.reportEditProfileClick();
                // Page source 2 and request code 8738, which onActivityResult checks.
                UserEditActivity.start(this, (byte) 2, 8738);
                break;
            case R.id.setting_feedback_container:
                SettingInfoC.reportFeedbackClick();
                // Page source 1 makes FeedbackActivity report source 4 when it closes.
                FeedbackActivity.startFeedbackActivity(this, (byte) 1);
                break;
            case R.id.setting_share_container:
                SettingInfoC.reportShareClick();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Shine");
                ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                // Without a logged-in user, the nickname placeholder is filled with an empty
                // string.
                String nickname = loginUserInfo != null ? loginUserInfo.getNickname() : "";
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_with_friends, nickname));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser uses this activity's title as its heading.
                startActivity(Intent.createChooser(intent, getTitle()));
                break;
            case R.id.setting_TermsAndPolicies_container:
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                // The terms page opens through a chooser with no title.
                webIntent.setData(Uri.parse(termsUrl));
                startActivity(Intent.createChooser(webIntent, null));
                break;
            case R.id.setting_rate_container:
                GpUtil.rateApp();
                break;
            case R.id.setting_privacy_container:
                PrivacySettingActivity.startPrivacySetting(this);
                // The red dot is hidden at once and the stored flag is set to false, so it stays
                // hidden on later visits.
                redPointLayout.setVisibility(View.GONE);
                ServiceConfigManager.getInstance().putBoolean("share_setting_new", false);
                break;
            case R.id.setting_share_location:
                // Gathers the stored location and whether each of the GPS, network and passive
                // providers is on, and shares them as plain text.
                UserLocation userLocation = LocateManager.getInstance().getUserLocation();

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSLocEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetWorkLocEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

                Intent locIntent = new Intent(Intent.ACTION_SEND);
                locIntent.setType("text/plain");
                locIntent.putExtra(Intent.EXTRA_SUBJECT, "Current location");

                // Coordinates use six decimals, so a latitude of 1.5 becomes "Latitude =
                // 1.500000;", and each provider flag prints as true or false. String.format uses
                // the default locale, so the decimal separator can differ.
                String locShare = String.format(
                        "Latitude = %1$.6f;\nLongitude = %2$.6f;\nisGPSLocEnable = %3$s;\nisNetWorkLocEnable = %4$s;\npassiveEnabled = %5$s",
                        userLocation.latitude,
                        userLocation.longitude,
                        isGPSLocEnable,
                        isNetWorkLocEnable,
                        passiveEnabled);
                locIntent.putExtra(Intent.EXTRA_TEXT, locShare);
                locIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(locIntent, getTitle()));
                break;
            default:
                break;
        }
    }
}

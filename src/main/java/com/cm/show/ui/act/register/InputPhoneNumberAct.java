/*
 * Collects a phone number under the reset-password title, using PhoneAccountPasswordLayout with
 * its password row hidden and pre-filled from the extras that start passed in. The Next button
 * checks the number and the network, then opens VerifyIdentifyingCodeAct in mode 3 under request
 * code 2307, the same code start uses. When that screen returns OK, this screen's country code and
 * number are joined with the returned password into the result for its own caller, and it
 * finishes. Country code picker results arrive under 2305 and replace the shown code.
 */
package com.cm.show.ui.act.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

public final class InputPhoneNumberAct extends ShineBaseActivity implements View.OnClickListener {

    /**
     * Does nothing when from is null. The caller gets this screen's result under request code
     * 2307, with the same extra keys used here.
     */
    public static void start(Activity from, String countryCode, String phoneNumber) {
        if (from != null) {
            Intent i = new Intent(from, InputPhoneNumberAct.class);
            i.putExtra("extra_country_code", countryCode);
            i.putExtra("extra_account", phoneNumber);
            from.startActivityForResult(i, 2307);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shine_get_identifying_code_act_layout);

        // Runs before the views are set up because countryCode and account are applied to the
        // layout at the end of onCreate. If the base check fails, both stay null and the layout
        // keeps its defaults.
        readPageFromIntent();

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.reset_password_act_title));
        titleLayout.setOnComponentClicked(new InputPhoneTitleClickListener(this));

        contentLayout = (PhoneAccountPasswordLayout) findViewById(R.id.contentLayout);
        // The status callback is not attached yet, so this only clears the password flag and sends
        // no notification. After this, only the account row can block the form.
        contentLayout.setPasswordLayoutVisibility(View.GONE);
        contentLayout.setOnStatusCallback(new InputPhoneStatusCallback(this));
        contentLayout.setOnClickCountryCodeListener(new InputPhoneCountryCodeListener(this));

        bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);
        // The button starts disabled; nothing in this class enables it.
        bottomButton.setEnabled(false);
        bottomButton.setBtnText(getString(R.string.next_uppercase));
        bottomButton.setOnClickListener(this);

        errorTextView = (TextView) findViewById(R.id.errorTv);

        // The country code must be set before the account, because setAccount checks the number
        // against the code currently displayed.
        contentLayout.setCountryCode(countryCode);
        contentLayout.setAccount(account);
    }

    @Override
    public final void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean readPageFromIntent() {
        if (super.readPageFromIntent()) {
            Intent intent = getIntent();
            countryCode = intent.getStringExtra("extra_country_code");
            account = intent.getStringExtra("extra_account");
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btmBtn:
                // isInputValid also refreshes the error tip. Because of short-circuiting, the
                // network is checked only when the input passes.
                if (contentLayout.isInputValid() && checkNetworkAvailable()) {
                    String countryCode = contentLayout.getCountryCode();
                    String account = contentLayout.getAccount();

                    // Request code 2307 is reused, so the verification result is handled by the
                    // 2307 case of onActivityResult below.
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(countryCode)) {
                        hideSoftInput();
                        VerifyIdentifyingCodeAct.start(this, countryCode, account,
                                3, 2307);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 2305: {
                // result of the country code picker; the code comes with a leading character that is dropped
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    if (null != bundle) {
                        String newCountryCode = bundle.getString("country_code_key");
                        if (!TextUtils.isEmpty(newCountryCode)) {
                            // A one-character value becomes empty here, and setCountryCode then
                            // only resets the hint and leaves the shown code.
                            newCountryCode = newCountryCode.substring(1);
                            contentLayout.setCountryCode(newCountryCode);
                        }
                    }
                }
                break;
            }
            case 2307: {
                if (resultCode == Activity.RESULT_OK) {
                    // The country code and number come from this screen's fields and only the
                    // password comes from the returned intent. Each extra is added only when it is
                    // non-empty, so the caller must handle any of them being absent.
                    String resultCountryCode = contentLayout.getCountryCode();
                    String resultAccount = contentLayout.getAccount();
                    String resultPw = intent.getStringExtra("extra_password");
                    Intent dataIntent = new Intent();
                    if (!TextUtils.isEmpty(resultCountryCode)) {
                        dataIntent.putExtra("extra_country_code", resultCountryCode);
                    }
                    if (!TextUtils.isEmpty(resultAccount)) {
                        dataIntent.putExtra("extra_account", resultAccount);
                    }
                    if (!TextUtils.isEmpty(resultPw)) {
                        dataIntent.putExtra("extra_password", resultPw);
                    }
                    setResult(Activity.RESULT_OK, dataIntent);
                    // Ends this screen so the caller receives the RESULT_OK built above. A non-OK
                    // verification result leaves this screen open.
                    finish();
                }
                break;
            }
            default:
                // Request codes not handled here go to the base activity.
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void finish() {
        super.finish();
    }

    private PhoneAccountPasswordLayout contentLayout;
    RegisterBtmBtn bottomButton;
    TextView errorTextView;

    private String countryCode;
    private String account;
}

/*
 * A view with a phone row (country code, number, clear button) and a password row (field and
 * show/hide eye box) that reports its state through an OnStatusCallback. isInputValid runs
 * validateAccount and validatePassword, which set bits in validationState; updateErrorTip maps
 * those bits to one error string resource and reports it only when it changes. Separately,
 * accountLayoutVisible and passwordLayoutVisible mark rows that still block the form, and
 * updateFormStatus reports the form valid only when both are false. updateErrorTip calls the
 * callback directly, so a callback is expected before any validation runs, and the country code
 * should be set before setAccount.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

public final class PhoneAccountPasswordLayout extends RelativeLayout
        implements View.OnClickListener {

    public PhoneAccountPasswordLayout(Context context) {
        this(context, null);
    }

    public PhoneAccountPasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneAccountPasswordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout into this view, so the child views looked up below belong to this
        // instance.
        inflater.inflate(R.layout.phone_account_password_layout, this);

        accountLayout = findViewById(R.id.accountLayout);
        accountIcon = (ImageView) findViewById(R.id.accountIv);
        countryCodeText = (TextView) findViewById(R.id.countryCodeTv);
        countryCodeText.setOnClickListener(this);
        countryCodeDivider = findViewById(R.id.countryCodeDividerView);
        accountEditText = (EditText) findViewById(R.id.accountTv);
        accountEditText.setOnFocusChangeListener(new PhoneAccountPasswordFocusListener(this));
        accountEditText.addTextChangedListener(new PhoneAccountPhoneWatcher(this));
        accountLine = findViewById(R.id.accountLine);
        clearView = findViewById(R.id.clearIv);
        clearView.setOnClickListener(this);

        passwordLayout = findViewById(R.id.passwordLayout);
        passwordIcon = (ImageView) findViewById(R.id.passwordIv);
        passwordEditText = (EditText) findViewById(R.id.passwordEt);
        passwordEditText.setOnFocusChangeListener(new PhoneAccountFocusListener(this));
        // setFilters replaces any filters declared in XML, so PhoneAccountLengthFilter is the only
        // input filter on the password field.
        passwordEditText.setFilters(new InputFilter[] {
                new PhoneAccountLengthFilter(this)
        });
        passwordEditText.setTypeface(Typeface.SANS_SERIF);
        passwordEditText.addTextChangedListener(new PhoneAccountPasswordWatcher(this));
        eyeCheckBox = (CheckBox) findViewById(R.id.eyeCb);
        eyeCheckBox.setOnCheckedChangeListener(new PhoneAccountCheckedListener(this));
        // Applies the input type that matches the eye box's initial checked state. This needs
        // passwordEditText, which is assigned above.
        updatePasswordInputType(eyeCheckBox.isChecked());
        findViewById(R.id.eyeFrame).setOnClickListener(this);
        passwordLine = findViewById(R.id.passwordLine);
        passwordTipsView = findViewById(R.id.passwordTipsTv);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearIv: {
                // The clear icon only acts while it is visible.
                if (clearView.getVisibility() == View.VISIBLE) {
                    accountEditText.setText("");
                    passwordEditText.setText("");
                    // Both fields are now empty, so each flag becomes true exactly when its row is
                    // visible, and any visible row blocks the form again.
                    accountEditText.requestFocus();

                    accountLayoutVisible = accountLayout.getVisibility() == View.VISIBLE;
                    passwordLayoutVisible = passwordLayout.getVisibility() == View.VISIBLE;

                    // Clears both error bits so no tip is shown for the empty form.
                    validationState = 0;
                    if (null != statusCallback) {
                        updateErrorTip();
                        updateFormStatus();
                    }
                }
            }
            break;
            case R.id.eyeFrame: {
                // Toggling the checkbox lets the change listener registered in the constructor
                // handle the new state, the same path setPasswordVisibility uses.
                if (eyeCheckBox.getVisibility() == View.VISIBLE) {
                    eyeCheckBox.setChecked(!eyeCheckBox.isChecked());
                }
            }
            break;
            case R.id.countryCodeTv: {
                if (null != countryCodeListener) {
                    countryCodeListener.onCountryCodeClick();
                }
            }
            break;
        }
    }

    public final void setOnStatusCallback(PhoneAccountPasswordLayout$OnStatusCallback callback) {
        statusCallback = callback;
    }

    public final void setPasswordVisibility(boolean isVisibility) {
        eyeCheckBox.setChecked(isVisibility);
    }

    /**
     * A non-visible value clears the flag; showing the row again sets it from the field, as the
     * text watcher does. Either way, if a callback is set, the form status is re-evaluated.
     */
    public final void setPasswordLayoutVisibility(int visibility) {
        ShineUIHelper.setVisibility(passwordLayout, visibility);
        if (visibility != View.VISIBLE) {
            passwordLayoutVisible = false;
        } else {
            passwordLayoutVisible = TextUtils.isEmpty(passwordEditText.getText());
        }
        if (null != statusCallback) {
            updateFormStatus();
        }
    }

    public final void setAccountLayoutVisibility(int visibility) {
        ShineUIHelper.setVisibility(accountLayout, visibility);
        if (visibility != View.VISIBLE) {
            accountLayoutVisible = false;
        } else {
            accountLayoutVisible = TextUtils.isEmpty(accountEditText.getText());
        }
        if (null != statusCallback) {
            updateFormStatus();
        }
    }

    public final void setCountryCode(String countryCode) {
        // For country code "62" the account hint uses the Indonesia phone hint resource; any other
        // value, including null, gets the generic hint.
        if ("62".equals(countryCode)) {
            accountEditText.setHint(R.string.account_password_layout_hint_phone_Indonesia);
        } else {
            accountEditText.setHint(R.string.account_password_layout_hint_phone);
        }
        
        // An empty or null code only changes the hint; the shown code and the focus stay as they
        // were.
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeText.setText(countryCode);
            accountEditText.requestFocus();
        }
    }

    /**
     * Fills the number field only when UserUtils.isValidPhoneNumber accepts it for the displayed
     * code, then moves focus to the password field. If the number fails but starts with the code,
     * the prefix is stripped and the check retried: with code "86", "8613800000000" becomes
     * "13800000000". A number that fails both checks is dropped and the field is left unchanged.
     */
    public final void setAccount(String account) {
        if (!TextUtils.isEmpty(account)) {
            String countryCode = countryCodeText.getText().toString();
            if (UserUtils.isValidPhoneNumber(countryCode, account)) {
                accountEditText.setText(account);
                passwordEditText.requestFocus();
            } else if (account.startsWith(countryCode)) {
                account = account.substring(countryCode.length(), account.length());
                if (UserUtils.isValidPhoneNumber(countryCode, account)) {
                    accountEditText.setText(account);
                    passwordEditText.requestFocus();
                }
            }
        }
    }

    public final void setPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            passwordEditText.setText(password);
        }
    }

    public final String getCountryCode() {
        return countryCodeText.getText().toString();
    }

    public final String getAccount() {
        return accountEditText.getText().toString();
    }

    public final String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Because of short-circuiting, the password is not checked while the account fails, so the
     * password bit keeps its previous value.
     */
    public final boolean isInputValid() {
        return validateAccount() && validatePassword();
    }

    /**
     * A true value shows the password as plain text. The variation flag is combined with
     * TYPE_CLASS_TEXT, the sans-serif typeface is reapplied after setInputType so the font stays
     * the same in both modes, and the cursor is moved to the end of the text.
     */
    final void updatePasswordInputType(boolean visibility) {
        int inputType = visibility ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        inputType |= InputType.TYPE_CLASS_TEXT;

        passwordEditText.setInputType(inputType);
        passwordEditText.setTypeface(Typeface.SANS_SERIF);
        passwordEditText.setSelection(passwordEditText.length());
    }

    /**
     * Each path updates only bit 1 of validationState, except the both-empty case, which clears
     * every bit. The finally block refreshes the error tip on every return.
     */
    boolean validateAccount() {
        try {
            // A hidden phone row always passes and clears its error bit.
            if (accountLayout.getVisibility() != View.VISIBLE) {
                validationState &= ~1;
                return true;
            }
            String countryCode = countryCodeText.getText().toString();
            String account = accountEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            // When both fields are empty, the form counts as untouched: all errors are cleared and
            // the check passes.
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                validationState = 0;
                return true;
            }
            if (!UserUtils.isValidPhoneNumber(countryCode, account)) {
                validationState |= 1;
                return false;
            } else {
                validationState &= ~1;
                return true;
            }
        } finally {
            updateErrorTip();
        }
    }

    /**
     * Mirrors validateAccount for bit 2, using UserUtils.isValidPassword. A hidden password row
     * always passes.
     */
    boolean validatePassword() {
        try {
            if (passwordLayout.getVisibility() != View.VISIBLE) {
                validationState &= ~2;
                return true;
            }
            String account = accountEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                validationState = 0;
                return true;
            }
            if (!UserUtils.isValidPassword(password)) {
                validationState |= 2;
                return false;
            } else {
                validationState &= ~2;
                return true;
            }
        } finally {
            updateErrorTip();
        }
    }

    /**
     * A phone error takes priority over a password error. errorTipResId caches the last reported
     * resource, with 0 meaning no tip, so the callback fires only when the tip changes. For
     * example, setting the phone error twice in a row notifies the callback once.
     */
    final void updateErrorTip() {
        if (1 == (validationState & 1)) {
            if (R.string.phone_number_invalid_tip != errorTipResId) {
                errorTipResId = R.string.phone_number_invalid_tip;
                statusCallback.onErrorTip(errorTipResId);
            }
        } else if (2 == (validationState & 2)) {
            if (R.string.account_password_layout_error_password != errorTipResId) {
                errorTipResId = R.string.account_password_layout_error_password;
                statusCallback.onErrorTip(errorTipResId);
            }
        } else if (0 != errorTipResId) {
            errorTipResId = 0;
            statusCallback.onErrorTip(errorTipResId);
        }
    }

    /**
     * formValid starts false, so nothing is reported until both flags first become false; after
     * that, every change in either direction is reported.
     */
    final void updateFormStatus() {
        boolean valid = !accountLayoutVisible && !passwordLayoutVisible;
        if (formValid != valid) {
            formValid = valid;
            statusCallback.onFormValidChanged(formValid);
        }
    }

    // bit 1: invalid phone number, bit 2: invalid password
    byte validationState = 0;
    /**
     * A true flag means the row still blocks the form. Both start true, so the form begins
     * invalid.
     */
    boolean accountLayoutVisible = true, passwordLayoutVisible = true;

    ImageView accountIcon, passwordIcon;
    private PhoneAccountPasswordLayout$OnClickCountryCodeListener countryCodeListener;
    private View accountLayout, passwordLayout, passwordTipsView;
    View accountLine, passwordLine, countryCodeDivider, clearView;
    private TextView countryCodeText;
    EditText accountEditText, passwordEditText;
    private PhoneAccountPasswordLayout$OnStatusCallback statusCallback;
    /**
     * Last error string resource sent to the callback, or 0 for none.
     */
    private int errorTipResId;
    private boolean formValid;
    CheckBox eyeCheckBox;

    public final void setOnClickCountryCodeListener(PhoneAccountPasswordLayout$OnClickCountryCodeListener listener) {
        this.countryCodeListener = listener;
    }
}

/*
 * Compound view with an account field and a password field that checks their input and reports
 * status to a single callback. validateAccount and validatePassword set or clear bits in
 * errorFlags, and notifyErrorTip maps those bits to a string resource, sending it only when it
 * differs from the last one sent. The clear button and setPasswordLayoutVisibility update two
 * clearable flags, which notifyValidState folds into one boolean and reports only on change. The
 * listener objects created in the constructor receive this view so they can reach its
 * package-private fields and methods.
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

import com.cm.show.pages.login.utils.EmailAutoCompleteTextView;
import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

public final class AccountPasswordLayout extends RelativeLayout implements View.OnClickListener {
    private View accountLayout;
    private View passwordLayout;

    ImageView accountIv;
    ImageView passwordIv;
    View accountLine;
    EmailAutoCompleteTextView accountTv;
    View passwordLine;
    EditText passwordEt;
    View clearIv;
    CheckBox eyeCb;
    private View passwordTipsTv;

    private AccountPasswordLayout$OnStatusCallback statusCallback;

    public AccountPasswordLayout(Context context) {
        this(context, null);
    }

    public AccountPasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.account_password_layout, this);

        accountLayout = findViewById(R.id.accountLayout);

        accountIv = (ImageView) findViewById(R.id.accountIv);
        accountTv = (EmailAutoCompleteTextView) findViewById(R.id.accountTv);
        accountTv.setOnFocusChangeListener(new AccountLineFocusListener(this));
        accountTv.addTextChangedListener(new AccountPasswordAccountWatcher(this));
        accountLine = findViewById(R.id.accountLine);
        clearIv = findViewById(R.id.clearIv);
        clearIv.setOnClickListener(this);

        passwordLayout = findViewById(R.id.passwordLayout);

        passwordIv = (ImageView) findViewById(R.id.passwordIv);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        passwordEt.setOnFocusChangeListener(new AccountPasswordFocusListener(this));
        // The single length filter replaces any filters set on the field from XML.
        passwordEt.setFilters(new InputFilter[]{ new AccountPasswordLengthFilter(this) });
        passwordEt.setTypeface(Typeface.SANS_SERIF);
        passwordEt.addTextChangedListener(new AccountPasswordPasswordWatcher(this));
        eyeCb = (CheckBox) findViewById(R.id.eyeCb);
        eyeCb.setOnCheckedChangeListener(new AccountPasswordCheckedListener(this));
        // Applies the initial masking to match the checkbox, because the checked listener only
        // fires on later changes.
        updatePasswordInputType(eyeCb.isChecked());
        View eyeFrame = findViewById(R.id.eyeFrame);
        // A tap anywhere in the eye frame flips the checkbox, but only while the checkbox is
        // visible.
        eyeFrame.setOnClickListener(this);
        passwordLine = findViewById(R.id.passwordLine);
        passwordTipsTv = findViewById(R.id.passwordTipsTv);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearIv:
                // Clearing empties both fields, refocuses the account, and sets each clearable
                // flag to whether its layout is visible, so a hidden password row never blocks the
                // valid state.
                if (clearIv.getVisibility() == View.VISIBLE) {
                    accountTv.setText("");
                    passwordEt.setText("");
                    accountTv.requestFocus();
                    accountClearable = accountLayout.getVisibility() == View.VISIBLE;
                    passwordClearable = passwordLayout.getVisibility() == View.VISIBLE;
                    errorFlags = 0;
                    if(statusCallback != null) {
                        notifyErrorTip();
                        notifyValidState();
                    }
                }
                break;
            case R.id.eyeFrame:
                if (eyeCb.getVisibility() == View.VISIBLE) {
                    eyeCb.setChecked(!eyeCb.isChecked());
                }
                break;
            default:
                break;
        }
    }

    public final void setOnStatusCallback(AccountPasswordLayout$OnStatusCallback callback) {
        statusCallback = callback;
    }

    public final void setPasswordVisibility(boolean visible) {
        eyeCb.setChecked(visible);
    }

    /**
     * When the row is hidden, the password stops counting; when it is shown, the flag is true only
     * if the password is empty. Example: showing the row with an empty password sets
     * passwordClearable true, so notifyValidState reports false.
     */
    public final void setPasswordLayoutVisibility(int visibility) {
        ShineUIHelper.setVisibility(passwordLayout, visibility);
        if(visibility != VISIBLE) {
            passwordClearable = false;
        } else {
            passwordClearable = TextUtils.isEmpty(passwordEt.getText());
        }
        if(statusCallback != null) {
            notifyValidState();
        }
    }

    /**
     * An empty account is ignored; otherwise the text is set and focus moves on to the password.
     */
    public final void setAccount(final String account) {
        if (!TextUtils.isEmpty(account)) {
            accountTv.setText(account);
            passwordEt.requestFocus();
        }
    }

    public final String getAccount() {
        return accountTv.getText().toString();
    }

    /**
     * An empty password is ignored and focus is left unchanged.
     */
    public final void setPassword(final String password) {
        if (!TextUtils.isEmpty(password)) {
            passwordEt.setText(password);
            passwordEt.requestFocus();
        }
    }

    public final String getPassword() {
        return passwordEt.getText().toString();
    }

    public final boolean isInputValid() {
        // This short-circuits, so when the account is invalid validatePassword does not run and
        // the password bit keeps its earlier value.
        return validateAccount() && validatePassword();
    }

    final void updatePasswordInputType(final boolean showPwd) {
        // The input class is combined with a visible or masked password variation. The typeface is
        // set again after the type change so both modes use sans serif, and the cursor is moved to
        // the end of the text.
        passwordEt.setInputType((showPwd ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        passwordEt.setTypeface(Typeface.SANS_SERIF);
        passwordEt.setSelection(passwordEt.length());
    }

    /**
     * Returns true and clears bit 0x1 when the account row is hidden. When both fields are empty
     * it clears every flag and returns true. Otherwise it sets or clears 0x1 depending on
     * UserUtils.isValidAccount. The finally block calls notifyErrorTip on every return path.
     */
    boolean validateAccount() {
        try {
            if (accountLayout.getVisibility() != View.VISIBLE) {
                errorFlags &= ~0x1;
                return true;
            }

            final String account = accountTv.getText().toString();
            final String password = passwordEt.getText().toString();
            // Empty input is not treated as an error. Example: errorFlags 0x2 with both fields
            // empty becomes 0, so any shown tip is withdrawn.
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                errorFlags = 0;
                return true;
            }
            if (!UserUtils.isValidAccount(account)) {
                errorFlags |= 0x1;
                return false;
            }

            errorFlags &= ~0x1;
            return true;
        } finally {
            notifyErrorTip();
        }
    }

    /**
     * Mirrors validateAccount for bit 0x2, using UserUtils.isValidPassword and the password row's
     * visibility.
     */
    boolean validatePassword() {
        try {
            if (passwordLayout.getVisibility() != View.VISIBLE) {
                errorFlags &= ~0x2;
                return true;
            }

            final String account = accountTv.getText().toString();
            final String password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                errorFlags = 0;
                return true;
            }
            if(!UserUtils.isValidPassword(password)) {
                errorFlags |= 0x2;
                return false;
            }

            errorFlags &= ~0x2;
            return true;
        } finally {
            notifyErrorTip();
        }
    }

    // bit 0x1: account invalid, bit 0x2: password invalid
    byte errorFlags = 0;
    /**
     * Both flags start true, so the valid state stays false until each one is set false elsewhere.
     */
    boolean accountClearable = true;
    boolean passwordClearable = true;

    /**
     * The resource id last sent to the callback, where 0 means no tip is shown; it suppresses
     * repeated identical calls.
     */
    private int errorTipRes;

    final void notifyErrorTip() {
        int tipRes = 0;
        // The account bit is tested first. Example: with errorFlags 0x3 only the account tip is
        // sent until bit 0x1 is cleared.
        if(1 == (errorFlags & 0x1)) {
            tipRes = R.string.account_password_layout_error_account;
            if (tipRes != errorTipRes) {
                errorTipRes = tipRes;
                statusCallback.onErrorTip(errorTipRes);
            }
        } else if(2 == (errorFlags & 0x2)) {
            tipRes = R.string.account_password_layout_error_password;
            if (tipRes != errorTipRes) {
                errorTipRes = tipRes;
                statusCallback.onErrorTip(errorTipRes);
            }
        } else {
            // A 0 (no tip) is sent only when a tip was sent before.
            if(0 != errorTipRes) {
                errorTipRes = 0;
                statusCallback.onErrorTip(errorTipRes);
            }
        }
    }

    /**
     * This starts false, so the callback first fires when the state becomes true.
     */
    private boolean lastValidState;

    final void notifyValidState() {
        boolean validState;
        // The state is valid only when neither clearable flag is set.
        if((accountClearable || passwordClearable)) {
            validState = false;
        } else {
            validState = true;
        }
        if(lastValidState != validState) {
            lastValidState = validState;
            statusCallback.onValidStateChanged(lastValidState);
        }
    }
}

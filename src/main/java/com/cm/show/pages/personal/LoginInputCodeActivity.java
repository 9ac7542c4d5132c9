/*
 * Shows a captcha picture and sends the text typed for it back to the caller as the activity
 * result. onCreate reads the picture url and a type from the starting intent, wires the close,
 * resend and submit listeners, and then calls resendCode, so the first load and every reload take
 * the same handler message path. loadCode starts an image load with a listener that holds the
 * target view. submitCode finishes the page with RESULT_OK only when the trimmed input is not
 * empty.
 */
package com.cm.show.pages.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

/**
 * Captcha entry asked for by sign-in and registration (request 10). It shows the captcha picture
 * from ":url" and returns what the user typed as "extra_code", with the ":type" it was opened
 * with as "extra_type".
 */
public class LoginInputCodeActivity extends ShineBaseActivity {
    EditText codeEdit;
    /** Child 0 shows codeStateText (loading or error), child 1 the picture. */
    ViewAnimator codeAnimator;
    TextView codeStateText;
    ImageView codeImage;
    /**
     * Both values are read once from the starting intent. type defaults to 0 and is used only to
     * echo it back in the result.
     */
    private String codeUrl;
    private int type;
    /**
     * Created in onCreate before resendCode is called, because resendCode posts through it.
     */
    private LoginInputCodeMessageHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_input_code);
        this.codeEdit = (EditText) findViewById(R.id.code_edit);
        this.codeAnimator = (ViewAnimator) findViewById(R.id.code_animator);
        this.codeStateText = (TextView) findViewById(R.id.code_state_text);
        this.codeImage = (ImageView) findViewById(R.id.code_image);
        findViewById(R.id.verifyCloseFrame).setOnClickListener(new LoginInputCodeCloseListener(this));
        findViewById(R.id.resendCodeTV).setOnClickListener(new LoginInputCodeResendListener(this));
        findViewById(R.id.verify_btn).setOnClickListener(new LoginInputCodeSubmitListener(this));

        Intent intent = getIntent();
        // A missing ":url" extra leaves codeUrl null, and that null is still sent as the message
        // object.
        this.codeUrl = intent.getStringExtra(":url");
        this.type = intent.getIntExtra(":type", 0);
        this.handler = new LoginInputCodeMessageHandler(this);
        // The first load goes through the same handler message as a tapped resend.
        resendCode(this);
        // Posting defers the runnable until the field's message queue runs it, which is after
        // onCreate returns.
        this.codeEdit.post(new LoginInputCodeFocusRunnable(this));
    }

    final void loadCode(ImageView view, String url) {
        // The load is asynchronous. The listener receives the view, so the loaded Bitmap can be
        // drawn into it there.
        ImageLoader.getInstance(this).load(new KLoadContext<Bitmap>(url), new LoginInputCodeImageLoadListener(this, view));
    }

    /**
     * Loads the captcha picture again, through the handler.
     */
    static void resendCode(LoginInputCodeActivity activity) {
        // obtainMessage takes a pooled Message with what set to 1 and the handler as its target.
        Message message = activity.handler.obtainMessage(1);
        message.obj = activity.codeUrl;
        activity.handler.sendMessage(message);
    }

    /**
     * Returns the typed code to the caller; an empty code keeps the page open.
     */
    static void submitCode(LoginInputCodeActivity activity) {
        // Trimming first makes input of only spaces count as empty: "   " becomes "" and shows the
        // toast instead of finishing.
        String code = activity.codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            activity.showToast(R.string.message_for_none_input);
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra_code", code);
        data.putExtra("extra_type", activity.type);
        // The result is set before finish, so the caller receives the code and type.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    static void showSoftInput(LoginInputCodeActivity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is simply not shown.
        // SHOW_IMPLICIT only asks for the keyboard, and the system may decline.
        if (manager != null) {
            manager.showSoftInput(activity.codeEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

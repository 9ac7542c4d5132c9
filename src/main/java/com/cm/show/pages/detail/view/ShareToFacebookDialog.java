/*
 * A full-width dialog where the user edits a description before sharing to Facebook. The text
 * field is prefilled with the given default only when cloud config enables it. Confirming hides
 * the keyboard, dismisses the dialog and hands the trimmed text to componentClickListener; the
 * close button only hides the keyboard and dismisses. Touches outside the dialog do not cancel it.
 */
package com.cm.show.pages.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

/**
 * 分享到FACEBOOK对话框
 */
public class ShareToFacebookDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ShareToFacebookDialog.class.getSimpleName();

    private ImageView closeButton;

    private EditText editText;

    private TextView confirmButton;

    private RelativeLayout containerLayout;

    /**
     * 默认描述信息
     */
    private String defaultText;

    public Context context;

    public ShareToFacebookDialog$OnComponentClickListener componentClickListener;

    public ShareToFacebookDialog(Context context, String defaultText){
        // The FacebookDialog style supplies the dialog's look before onCreate sets the layout.
        super(context, R.style.FacebookDialog);
        this.context = context;
        this.defaultText = defaultText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_to_facebook);

        containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
        // The container gets a white shape drawable built from RoundRectShape, with a 3 dp size
        // converted to pixels for the current screen.
        containerLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, Color.WHITE, Color.WHITE, DimenUtils.dipToPx(context, 3f))));

        editText = (EditText) findViewById(R.id.conEt);

        CloudData cloudData = CloudManager.getInstance().cloudData;
        // The field is prefilled only if cloud data is loaded and the
        // share/facebook_description_enabled value equals "1", ignoring case. Otherwise it starts
        // empty, including when no cloud data has been loaded yet.
        boolean isDescriptionEnabled = cloudData != null && "1".equalsIgnoreCase(cloudData.getValue(2, "share", "facebook_description_enabled"));
        editText.setText(isDescriptionEnabled ? defaultText : "");

        confirmButton = (TextView) findViewById(R.id.btnOkTv);
        closeButton = (ImageView) findViewById(R.id.closeIv);

        // The window width is widened to MATCH_PARENT, so the dialog fills the screen
        // horizontally.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOkTv:{
                // The keyboard is hidden before dismiss, while the focused view and its window
                // token are still there.
                hideKeyboard();
                dismiss();
                // Trimming means input of only spaces arrives as an empty string, which is still
                // passed to the listener.
                String content = editText.getText().toString().trim();

                if (componentClickListener != null) {
                    componentClickListener.onTextConfirmed(content);
                }
            } break;
            case R.id.closeIv:{
                hideKeyboard();
                dismiss();
            } break;
        }
    }

    /**
     * Does nothing when no view has focus or the input method service is not returned.
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (null != currentFocus) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != im) {
                im.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
}

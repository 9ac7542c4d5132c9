/*
 * Dialog with a login button and a cancel icon, sized to the screen width and not closed by
 * touching outside. onCreate inflates the layout and paints rounded backgrounds, and onClick
 * routes both views by id. Cancel just dismisses. The login button first notifies the listener
 * given to the constructor, then dismisses.
 */
package com.cm.show.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class LoginFbDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout container;
    private TextView   loginBtn;
    private ImageView  cancelIv;
    /**
     * May be null; the login button then only dismisses.
     */
    private LoginFbDialog$OnClickFbConnectListener listener;

    public LoginFbDialog(Context context, LoginFbDialog$OnClickFbConnectListener listener) {
        super(context, R.style.ShineBaseDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_login_facebook);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimenUtils.getScreenWidth(context);
        window.setAttributes(lp);

        cancelIv = (ImageView)findViewById(R.id.dialog_cancel_iv);
        loginBtn = (TextView)findViewById(R.id.login_fb_dialog_btn);
        container = (RelativeLayout)findViewById(R.id.dialog_container);

        // Both backgrounds use a 3 dp corner radius converted to pixels for the current screen
        // density.
        loginBtn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, Color.parseColor("#3A5795"), Color.parseColor("#3A5795"), DimenUtils.dipToPx(context, 3F))));
        container.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0xffffffff, 0xffffffff, DimenUtils.dipToPx(context, 3F))));

        loginBtn.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this handler, so the view id picks the action; other ids are ignored.
        switch (v.getId()) {
            case R.id.dialog_cancel_iv:
                dismiss();
                break;

            case R.id.login_fb_dialog_btn:
                if (listener != null) {
                    // Called before dismiss, so the listener runs while the dialog is still
                    // showing.
                    listener.onFbConnectClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}

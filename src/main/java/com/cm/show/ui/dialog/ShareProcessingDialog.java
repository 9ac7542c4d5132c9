/*
 * Progress dialog for sharing: full screen width and not cancelable, with a tip text, a progress
 * bar and a cancel button. The cancel button only calls the public listener. Closing the dialog is
 * left to the caller, who also moves the bar through setProgress.
 */
package com.cm.show.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.act.share.ShareProgressBar;
import com.cmcm.shine.R;

public class ShareProcessingDialog extends Dialog {

    public  Context context;
    /**
     * Assigned directly by callers; while it is null the cancel button does nothing.
     */
    public  ShareProcessingDialog$OnClickShareProcessingListener listener;
    private RelativeLayout container;
    /**
     * Public, and null until onCreate has looked it up.
     */
    public  TextView tipTv;
    private ImageView cancelBtn;
    private ShareProgressBar progressBar;

    public ShareProcessingDialog(Context context) {
        super(context, R.style.ShineBaseDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_processing_video);
        // Not cancelable, so back presses and outside touches leave it open until code dismisses
        // it.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimenUtils.getScreenWidth(context);
        window.setAttributes(lp);

        tipTv = (TextView)findViewById(R.id.tip_content_tv);
        cancelBtn =(ImageView)findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ShareProcessingClickListener(this));
        container = (RelativeLayout)findViewById(R.id.export_dialog_container);
        container.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0,0xffffffff,0xffffffff, DimenUtils.dipToPx(context, 3F))));
        progressBar = (ShareProgressBar)findViewById(R.id.share_progressbar);
    }

    /**
     * 设置进度
     */
    public final void setProgress(float progress){
        // progressBar is looked up in onCreate, so call this only after the dialog has been
        // created.
        progressBar.setProgress(progress);
    }
}

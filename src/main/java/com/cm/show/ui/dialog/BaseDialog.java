/*
 * Base dialog frame: full screen width, not closed by outside touches, a padded outer layout, a
 * cancel button and a white rounded container that holds a subclass layout. onCreate sets up the
 * window and then calls initViews. Subclasses override initViews and call super first, so the
 * shared views exist before they look up their own.
 */
package com.cm.show.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class BaseDialog extends Dialog {

    protected Context context;
    private   int layoutResId;
    /**
     * Read in initViews during onCreate, so a subclass constructor can change it, as
     * StickersUnlockedDialog does.
     */
    int padding;
    private FrameLayout dialogLayout;
    private ImageView   cancelBtn;
    private FrameLayout container;
    /**
     * The cancel button does not dismiss the dialog; it only notifies this listener.
     */
    protected BaseDialog$OnClickDialogListener clickListener;

    public BaseDialog(Context context, int layoutResId) {
        super(context, R.style.ShineBaseDialog);
        this.context = context;
        this.layoutResId = layoutResId;
        padding = DimenUtils.dipToPx(context, 16.0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_layout);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimenUtils.getScreenWidth(context);
        window.setAttributes(lp);
        initViews();
    }

    protected void initViews() {
        dialogLayout = (FrameLayout)findViewById(R.id.dialog_layout);
        dialogLayout.setPadding(padding, padding, padding, padding);
        cancelBtn = (ImageView)findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new BaseDialogCancelListener(this));
        container = (FrameLayout)findViewById(R.id.dialog_container);
        container.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0xffffffff, 0xffffffff, DimenUtils.dipToPx(context, 3F))));
        // Zero means no content layout, and the container then stays empty.
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(layoutResId, null);
            if (v != null) container.addView(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Drops the context reference; onCreate and initViews both use it, so call this only once the
     * views are built.
     */
    public final void releaseContext() {
        context = null;
    }
}

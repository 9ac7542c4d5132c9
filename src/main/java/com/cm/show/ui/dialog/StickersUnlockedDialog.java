/*
 * BaseDialog with a layout chosen by the caller and a green button. Button taps and back presses
 * go to the listener stored through setListener.
 */
package com.cm.show.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class StickersUnlockedDialog extends BaseDialog {

    private TextView btn;

    public StickersUnlockedDialog(Context context, int layoutId) {
        super(context, layoutId);
        // Replaces the base 16 dp padding; it takes effect because initViews reads padding later,
        // during onCreate.
        padding = DimenUtils.dipToPx(context, 5F);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        btn = (TextView)findViewById(R.id.dialog_btn);
        btn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0, Color.parseColor("#7DAF50"), DimenUtils.dipToPx(context, 3F))));
        btn.setOnClickListener(new StickersUnlockedClickListener(this));
    }

    /**
     * The button and back handlers cast clickListener to this type, so set it only through this
     * method.
     */
    public final void setListener(StickersUnlockedDialog$StickersUnlockedDialogListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The listener is told first, then super closes the dialog.
        if (clickListener != null)
            ((StickersUnlockedDialog$StickersUnlockedDialogListener)clickListener).onUnlockBackDismiss();
        super.onBackPressed();
    }
}

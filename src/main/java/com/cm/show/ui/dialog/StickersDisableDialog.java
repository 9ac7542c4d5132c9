/*
 * BaseDialog with a yellow upgrade button. The stored listener hears upgrade taps, cancel taps and
 * back presses.
 */
package com.cm.show.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class StickersDisableDialog extends BaseDialog {

    private TextView upgradeBtn;

    public StickersDisableDialog(Context context) {
        super(context, R.layout.dialog_stickers_disable);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        upgradeBtn = (TextView)findViewById(R.id.upgrade_btn);
        upgradeBtn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0, context.getResources().getColor(R.color.shine_yellow), DimenUtils.dipToPx(context, 3F))));
        upgradeBtn.setOnClickListener(new StickersDisableClickListener(this));
    }

    /**
     * The back and upgrade handlers cast clickListener to this type, so set it only through this
     * method.
     */
    public final void setListener(StickersDisableDialog$StickersDisableDialogListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The listener is told first, then super closes the dialog.
        if (clickListener != null) {
            ((StickersDisableDialog$StickersDisableDialogListener)clickListener).onBackDismiss();
        }
        super.onBackPressed();
    }
}

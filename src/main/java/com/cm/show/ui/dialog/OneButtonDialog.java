/*
 * BaseDialog with a message and one yellow button. The text resources given to the constructor are
 * applied in initViews. The button calls onConfirm, while the inherited cancel button calls
 * onDialogClick.
 */
package com.cm.show.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class OneButtonDialog extends BaseDialog {
    /**
     * Read only while the views are built in onCreate; 0 keeps the layout's own text.
     */
    public int contentResId;
    private int btnResId;
    public  TextView contentTv;
    private TextView btn;

    public OneButtonDialog(Context context, int contentResId, int btnResId) {
        super(context, R.layout.dialog_one_button);
        this.contentResId = contentResId;
        this.btnResId = btnResId;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        contentTv = (TextView)findViewById(R.id.dialog_content);
        if (contentResId != 0) contentTv.setText(contentResId);
        btn = (TextView)findViewById(R.id.dialog_btn);
        if (btnResId != 0) btn.setText(btnResId);
        btn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0, context.getResources().getColor(R.color.shine_yellow), DimenUtils.dipToPx(context, 3F))));
        btn.setOnClickListener(new OneButtonDialogClickListener(this));
    }

    /**
     * Stores the listener in the base field, so both the confirm button and the cancel button
     * reach it.
     */
    public final void setListener(OneButtonDialog$OneButtonDialogListener listener) {
        this.clickListener = listener;
    }
}

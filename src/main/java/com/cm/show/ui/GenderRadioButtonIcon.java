/*
 * Draws a small radio-style ring whose color and center dot follow a CheckState set through
 * setChecked. Colors are read from resources once, in init, which every constructor calls. The
 * state starts as UNCHECKED, and each setChecked call triggers a redraw.
 */
package com.cm.show.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.GenderRadioButton.CheckState;
import com.cmcm.shine.R;

public class GenderRadioButtonIcon extends View {

    private int checkedColor;
    private int uncheckedColor;
    
    private Paint paint;
    private Context context;

    private CheckState checkState;

    public GenderRadioButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenderRadioButtonIcon(Context context) {
        super(context);
        init(context);
    }

    public GenderRadioButtonIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        
        checkedColor = this.context.getResources().getColor(R.color.gender_checked_color);
        uncheckedColor = this.context.getResources().getColor(R.color.gender_unchecked_color);
        
        checkState = CheckState.UNCHECKED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes are converted from dp on every draw. With a 3px stroke and a 13px radius, the ring
        // is drawn at radius 10 around (13, 13), so the half of the stroke outside the path still
        // fits in the 13px box.
        final int circleStokeWidth = DimenUtils.dipToPx(context, 1.5f);
        
        final int radius = DimenUtils.dipToPx(context, 6.5f);
        
        // Only CHECKED uses the checked color; DISABLE and a null state are both drawn in the
        // unchecked color.
        if (checkState == CheckState.CHECKED) {
            paint.setColor(checkedColor);
        } else {
            paint.setColor(uncheckedColor);
        }

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(circleStokeWidth);

        canvas.drawCircle(radius, radius, radius - circleStokeWidth, paint);

        // The filled dot appears for CHECKED and DISABLE, and also for a null state, since only
        // UNCHECKED is excluded.
        if (checkState != CheckState.UNCHECKED) {
            final int circleFillRadius = DimenUtils.dipToPx(context, 3.0f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius, radius, circleFillRadius, paint);
        }
    }

    public void setChecked(CheckState checkState) {
        this.checkState = checkState;
        invalidate();
    }
}

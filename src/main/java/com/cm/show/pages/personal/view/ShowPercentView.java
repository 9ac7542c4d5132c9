/*
 * Square view that shows progress as a ring of tick marks. percent counts 3.6-degree steps around
 * the centre, and a tick is drawn on every tenth step, so 100 steps make a full circle of ten
 * ticks. The value comes from XML, from setPercent, or from setDegree, which turns an angle into
 * steps and caps it at 100.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.shine.R;

public class ShowPercentView extends View {

	private Paint paint;

	/**
	 * Number of drawn steps, 0..100
	 */
	private int percent;

	private int color;

	public ShowPercentView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public ShowPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public ShowPercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	/**
	 * Initialize the attributes
	 * 
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs, int defStyle) {

		// Get all of the attributes
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.ShowPercentView, defStyle, 0);

		// Index 0 is percent and index 1 the color within R.styleable.ShowPercentView; the color
		// defaults to gray.
		percent = a.getInt(0, 0);
		// Load the color
		color = a.getColor(1,
				android.graphics.Color.GRAY);

		a.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int contentWidth = getMeasuredWidth();
		int contentHeight = getMeasuredHeight();

		paint.setColor(color);
		// An alpha of 76 out of 255 draws the ticks at about 30% opacity.
		paint.setAlpha(76);
		paint.setStrokeWidth(getResources().getDimension(R.dimen.loading_progress_width));

		int x = contentWidth / 2;
		int y = contentHeight / 2;

		canvas.save();
		// After moving to mid-height and rotating 90 degrees around (x, 0), the first tick in a
		// square view starts at the top edge and points toward the centre. Each later step turns
		// it clockwise around the centre.
		canvas.translate(0,y);
		canvas.rotate(90, x, 0);
		// one tick every 10 steps, 3.6 degrees per step
		for (int i = 0; i < percent; i++) {
			 if ((i % 10) == 0) {
			canvas.drawLine(0, 0, getResources().getDimension(R.dimen.loading_progress_length), 0, paint);
			 }
			canvas.rotate(3.6f, x, 0);
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller of the two offered sizes is used for both sides, which keeps the ring round:
		// 200 by 120 measures as 120 square.
		int minSize = Math.min(width, height);
		setMeasuredDimension(minSize, minSize);
	}

	public void setPercent(int persents) {
		this.percent = persents;
		postInvalidate();
	}

	public void setDegree(int degree) {
		// Example: 180 degrees gives 180 * 100 / 360 = 50 steps, and 450 gives 125, which is
		// capped to 100.
		this.percent = degree * 100/ 360;
		if (percent > 100)
			percent = 100;
		postInvalidate();
	}

}

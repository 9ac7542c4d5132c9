/*
 * Draws a corner tag: a band rotated −45° about the view centre, with a white padding strip, a
 * coloured fill and optional centred text. Measurement sizes a square from the text width plus
 * padding, divided by √2 so the text fits along the diagonal. Drawing makes the band as long as
 * the larger side times √2 and shifts both band and text up by half the band height. Text, sizes
 * and colours come from styled attributes.
 */
package com.cm.show.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

/**
 * 左上角标签
 */
public final class ShineCornerTagView extends View {
	private Paint paint;
	private String text;				// 文字
	private float textSize;			// 文字大小
	private int bandColor;				// 标签颜色
	private int textColor;				// 文字颜色
	private float bandHeight;			// 标签高度
	private int bandPadding;			// 标签边界留白
	private int bandBackgroundColor;	// 背景颜色
	private int textPadding;			// 文字留白


	public ShineCornerTagView(Context context) {
		this(context, null);
	}

	public ShineCornerTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShineCornerTagView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ShineCornerTagView);
		// Attributes are read by position within the styleable array. Text and band colours
		// default to 0, which is fully transparent.
		text = a.getString(0);
		textSize = a.getDimension(1,
				DimenUtils.spToPx(context, 12f));
		textColor = a.getColor(2, 0);
		bandHeight = a.getDimension(3, 0f);
		bandColor = a.getColor(4, 0);
		a.recycle();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		
		bandPadding = DimenUtils.dipToPx(context, 1.0F);
		bandBackgroundColor = Color.WHITE;
		textPadding = DimenUtils.dipToPx(context, 10.0F);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		int wBand = 0;
		int hBand = 0;
		// Band size comes from the text only with text and a positive size; 60 px of text and 20
		// px padding give 100 / sqrt(2), so 70.
		if (!TextUtils.isEmpty(text) && (Float.compare(textSize, 0) > 0)) {
			float textWidth = paint.measureText(text);
			float squareWidth = textWidth + 2 * textPadding;
			
			wBand = hBand = (int)(squareWidth / Math.sqrt(2));
		}
		
		int minWidth = getSuggestedMinimumWidth();
		int minHeight = getSuggestedMinimumHeight();
		int height = Math.max(minHeight, hBand);
		int width = Math.max(minWidth, wBand);
		
		// Only EXACTLY specs replace the computed size; any other mode uses the computed size as
		// is.
		setMeasuredDimension(MeasureSpec.EXACTLY == wMode ? wSize : width,
				MeasureSpec.EXACTLY == hMode ? hSize : height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int w = getWidth(), h = getHeight();
		if ((w <= 0) || (h <= 0)) {
			return;
		}
		
		// Both return paths below call restore, so the rotation never leaks to later drawing.
		canvas.save();
		
		canvas.rotate(-45, w / 2f, h / 2f);
		
		// For example, a 70 × 70 view gives a diagonal of about 99, so the band starts at about 35
		// − 49.5 = −14.5 and overhangs both edges.
		int length = Math.max(w, h);
		float diagonalLength = (float)Math.sqrt(length * (length * 2f));
		float l = w / 2f - diagonalLength / 2f;
		float height = 0;
		float t = 0;
		// A bandHeight of zero or less falls back to the font height from the helper. Either way,
		// bandPadding is added above and below.
		if(Float.compare(bandHeight, 0) <= 0) {
			height += bandPadding * 2 + ShineUIHelper.getFontHeight(paint);
			t = h / 2f - height / 2f;
		} else {
			height += bandPadding * 2 + bandHeight;
			t = h / 2f - height / 2f;
		}
		// shift the band up by half of its height
		float offsetY = -height / 2f;
		// For example, with h = 70 and a 20 px band, t starts at 25 and becomes 15.
		t += offsetY;
		
		// 背景
		RectF bandDst = new RectF(l, t, l + diagonalLength, t + height);
		paint.setColor(bandBackgroundColor);
		canvas.drawRect(bandDst, paint);
		
		// 标签
		t += bandPadding;
		RectF contentDst = new RectF(l, t, l + diagonalLength, t + height - bandPadding * 2);
		paint.setColor(bandColor);
		canvas.drawRect(contentDst, paint);
		
		// 文字
		if (TextUtils.isEmpty(text)) {
			canvas.restore();
			return;
		}
		float measureTextWidth = paint.measureText(text);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// This places the baseline so the text box is centred on h / 2, then applies offsetY. For
		// example, ascent −14 and descent 4 give h / 2 − 4 + 9, a baseline 5 px below centre.
		float textBottomY = h / 2  -  fontMetrics.descent +  (fontMetrics.descent - fontMetrics.ascent) / 2f + offsetY;
		paint.setColor(textColor);
		// Centring on the view width also centres the text along the band, because the rotation
		// pivots on the view centre.
		canvas.drawText(text, (w - measureTextWidth)/2f, textBottomY, paint);
		canvas.restore();
	}

}

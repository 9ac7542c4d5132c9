/*
 * Draws a rounded rectangle filled with one colour and, when strokeWidth is positive, outlined in
 * another. It uses its own anti-aliased paint instead of the one passed to draw. Both passes share
 * a rectangle inset by half the stroke width, so the outline stays within the shape's bounds.
 */
package com.cm.show.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * only support solid color
 */
public class RoundRectShape extends Shape {
	private int radius;
	private Paint paint;
	private int strokeWidth;
	private int strokeColor;
	private int fillColor;

	public RoundRectShape(int strokeWidthParam, int strokeColorParam, int fillColorParam, int radiusParam) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokeWidth = strokeWidthParam;
		strokeColor = strokeColorParam;
		fillColor = fillColorParam;
		radius = radiusParam;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float width = getWidth();
		float height = getHeight();
		
		canvas.drawARGB(0, 0, 0, 0);
		
		// A shape narrower or shorter than the stroke width draws nothing.
		if(width < strokeWidth || height < strokeWidth) {
			return;
		}

		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(fillColor);
		// For example, a 4 px stroke on a 100 × 40 shape gives the rectangle 2, 2, 98, 38.
		float borderOffset = strokeWidth * 1.0f / 2;
		RectF outerRect = new RectF(borderOffset, borderOffset, width - borderOffset, height - borderOffset);
		canvas.drawRoundRect(outerRect, radius, radius, this.paint);

		if (strokeWidth > 0) {
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setColor(strokeColor);
			this.paint.setStrokeWidth(strokeWidth);
			outerRect = new RectF(borderOffset, borderOffset, width - borderOffset, height - borderOffset);
			canvas.drawRoundRect(outerRect, radius, radius, this.paint);
		}

	}
}

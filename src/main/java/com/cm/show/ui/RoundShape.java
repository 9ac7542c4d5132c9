/*
 * Draws a filled circle centred in the shape's bounds, with an optional outline in a second
 * colour, using its own anti-aliased paint.
 */
package com.cm.show.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * only support solid color
 */
public class RoundShape extends Shape {
	private int strokeWidth;
	private int fillColor;
	private int strokeColor;
	
	private Paint paint;
	
	/**
	 * 
	 * @param strokeWidth 边框宽度
	 * @param strokeColor 边框颜色
	 * @param fillColor 填充颜色
	 */
	public RoundShape(int strokeWidth, int strokeColor, int fillColor) {
		paint= new Paint(Paint.ANTI_ALIAS_FLAG);
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		float width = getWidth();
		float height = getHeight();
		
		canvas.drawARGB(0, 0, 0, 0);
		
		if(width < strokeWidth || height < strokeWidth) {
			return;
		}
		
		// The radius is taken from the shorter side less the stroke width. For example, 100 × 80
		// with a 4 px stroke gives 38, so the stroke, centred on that radius, reaches 40, the
		// half-height.
		int radius = (int)((Math.min(width, height) - strokeWidth) / 2f);
		
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(fillColor);
		canvas.drawCircle(width / 2f, height / 2f, radius, this.paint);
		
		// The outline is drawn only for a positive stroke width, and it is drawn over the fill.
		if(strokeWidth > 0) {
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setColor(strokeColor);
			this.paint.setStrokeWidth(strokeWidth);
			canvas.drawCircle(width / 2f, height / 2f, radius, this.paint);
		}
		
	}
}

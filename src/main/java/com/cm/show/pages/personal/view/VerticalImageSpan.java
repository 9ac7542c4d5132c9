/*
 * Image span that centres its drawable vertically against the text around it. getSize sets the
 * line's font metrics so the line is tall enough for the image, and returns the drawable's right
 * bound as the span's width. draw then moves to the middle of the line's top..bottom space before
 * drawing.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context,resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable(); Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 40px drawable and a 20px font give ascent -(20 + 5) = -25 and descent 20
            // - 5 = 15. That spans 40px, centred a quarter of the font height above the baseline.
            fontMetricsInt.ascent = -((drHeight / 2) + (fontHeight / 4));
            fontMetricsInt.descent = drHeight / 2 - (fontHeight / 4);
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = fontMetricsInt.descent;
        } return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 50 and drawable bottom 40 give (50 - 40) / 2 = 5, so the
        // image is drawn 5px below the top of the line.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas); canvas.restore();
    }

	
}

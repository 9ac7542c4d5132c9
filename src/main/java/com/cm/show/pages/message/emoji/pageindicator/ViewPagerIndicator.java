/*
 * Draws one dot per pager page, with an outline and a fill, and a solid marker over the current
 * page. Position data arrives as EventBus events from ViewPagerChangeListener while this view is a
 * registered subscriber. Scroll events move the marker smoothly unless snap is set; selection
 * events move it in whole steps; a hide event toggles visibility. setViewPager must be called
 * before dots are drawn, and the pager needs an adapter. Dot size, colours, orientation, centring
 * and snap come from app resources at construction.
 */
package com.cm.show.pages.message.emoji.pageindicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cm.show.pages.message.emoji.pageindicator.event.HideIndicatorEvent;
import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerScrollStateChangedEvent;
import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerScrolledEvent;
import com.cm.show.pages.message.emoji.pageindicator.event.ViewPagerSelectedEvent;
import com.cmcm.shine.R;

public class ViewPagerIndicator extends View {
    private ViewPager viewPager;
    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int currentItem; // 当前位置
    private int selectedItem; // 选中的页
    private float positionOffset;
    private int scrollState;
    private boolean centered;
    private int orientation;
    private boolean snap; // true 表示指示点停在选中页上，不随滑动移动

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor resources are skipped, leaving radius 0 and default paints.
        if (isInEditMode()) {
            return;
        }
        Resources resources = getResources();

        pageFillPaint.setStyle(Paint.Style.FILL);
        pageFillPaint.setColor(resources.getColor(R.color.circle_indicator_page_color));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(resources.getColor(R.color.indicator_stroke_color));
        strokePaint.setStrokeWidth(resources
                .getDimension(R.dimen.circle_indicator_stroke_width));

        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(resources.getColor(R.color.circle_indicator_fill_color));

        radius = resources.getDimension(R.dimen.circle_indicator_radius);
        centered = resources.getBoolean(R.bool.circle_indicator_centered);
        // Compared with LinearLayout.HORIZONTAL; any other value lays the dots out vertically.
        orientation = resources.getInteger(R.integer.circle_indicator_orientation);
        snap = resources.getBoolean(R.bool.circle_indicator_snap);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        invalidate();
    }

    /**
     * Moves the pager and the marker together and does nothing until a pager is attached; onDraw
     * also calls it to clamp an out-of-range position.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(item);
        currentItem = item;
        invalidate();
    }

    /**
     * Kept only so the selection handler can tell whether the pager is still being dragged or
     * settling.
     */
    public void onEventMainThread(ViewPagerScrollStateChangedEvent event) {
        scrollState = event.state;
    }

    /**
     * Position is the page at the leading edge and positionOffset the fraction toward the next;
     * without snap, onDraw adds that fraction to the marker.
     */
    public void onEventMainThread(ViewPagerScrolledEvent event) {
        currentItem = event.position;
        positionOffset = event.positionOffset;
        invalidate();
    }

    /**
     * Without snap, a selection during a drag or settle is ignored because scroll events already
     * place the marker; with snap the marker jumps to the chosen page at once.
     */
    public void onEventMainThread(ViewPagerSelectedEvent event) {
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentItem = event.position;
            selectedItem = currentItem;
            invalidate();
        }
    }

    public void onEventMainThread(HideIndicatorEvent event) {
        if (event.hidden) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        // Requires the attached pager to have an adapter.
        final int count = viewPager.getAdapter().getCount();
        // Zero or one page draws nothing at all.
        if (count <= 1) {
            return;
        }

        // If the adapter shrank below the marker, clamp to the last page; that call invalidates,
        // so this frame is skipped and the next one draws.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // Map the layout onto a long axis (along the row of dots) and a short axis, so one drawing
        // path serves both orientations.
        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        if (orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // 相邻两个小点圆心之间的距离
        final float spacing = radius * 4.0f;

        // The first dot's centre sits one radius inside the leading padding on each axis.
        float shortOffset = radius + shortPaddingBefore;
        float longOffset = longPaddingBefore + radius;

        // Shifts the row by half the free length minus half of count * spacing; width 200, no
        // padding, radius 5 and 3 pages give 5 + 100 - 30 = 75, so dots fall at 75, 95 and 115.
        if (centered) { // 居中
            longOffset += (longSize - longPaddingBefore - longPaddingAfter)
                    / 2.0f - count * spacing / 2.0f;
        }

        // The fill shrinks by half the stroke width, so it ends where the inner edge of the
        // full-radius outline begins.
        float dradius = radius;
        if (strokePaint.getStrokeWidth() > 0f) {
            dradius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = iLoop * spacing + longOffset;
            float cx;
            float cy;
            if (orientation == LinearLayout.HORIZONTAL) {
                cx = drawLong;
                cy = shortOffset;
            } else {
                cx = shortOffset;
                cy = drawLong;
            }

            // A fully transparent page colour skips the fill call.
            if (pageFillPaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, dradius, pageFillPaint);
            }

            // The outline is drawn only when a positive stroke width made the fill smaller.
            if (dradius != this.radius) {
                canvas.drawCircle(cx, cy, this.radius, strokePaint);
            }
        }

        // Marker offset from the first dot: with snap it sits on selectedItem; otherwise it
        // follows the drag, so page 1 at offset 0.5 with radius 5 gives (1 + 0.5) * 20 = 30.
        float after = (snap ? selectedItem : currentItem) * spacing;
        if (!snap) {
            after += positionOffset * spacing;
        }
        float cx;
        float cy;
        if (orientation == LinearLayout.HORIZONTAL) {
            cx = longOffset + after;
            cy = shortOffset;
        } else {
            cx = shortOffset;
            cy = longOffset + after;
        }

        // Drawn last and at full radius, so it covers the dot beneath it.
        canvas.drawCircle(cx, cy, radius, selectedPaint);
    }

    /**
     * In vertical mode the long-axis size becomes the height and the short-axis size the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec),
                    measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec),
                    measureWidth(heightMeasureSpec));
        }
    }

    /**
     * Long-axis size. An exact spec, or no pager, uses the spec size; otherwise dot diameters plus
     * one diameter gap each (onDraw's 4-radius spacing) plus padding, +1, capped under AT_MOST.
     * Radius 5, 3 pages and no padding give 30 + 20 + 1 = 51.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSize;
        } else {
            final int count = viewPager.getAdapter().getCount();
            result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * radius)
                    + (count - 1) * 2 * radius + 1f);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Short-axis size: one diameter plus top and bottom padding plus 1 unless the spec is exact,
     * capped under AT_MOST; radius 5 with no padding gives 11.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else { // 计算我们想要的高度
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}

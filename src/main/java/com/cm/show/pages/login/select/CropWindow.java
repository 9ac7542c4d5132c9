/*
 * Square crop rectangle kept inside an image's on-screen bounds and driven by touch callbacks from
 * CropImageView. A down near one of the four corners selects that corner for resizing, a down
 * inside the rectangle selects moving it, and up clears the selection. Each move then either
 * resizes around the opposite corner or shifts the window. Coordinates are view pixels; left, top,
 * right and bottom are read directly by CropImageView to draw.
 */
package com.cm.show.pages.login.select;

import android.graphics.RectF;

public class CropWindow implements TouchEventDetector$TouchEventListener {
    RectF imageRect;
    /**
     * 0 is none, 1 to 4 are the top-left, top-right, bottom-left and bottom-right corners, and 5
     * moves the whole window.
     */
    private int touchMode = 0;

    float left;

    float right;

    float top;

    float bottom;

    public CropWindow(RectF bounding) {
        // Starts as a centred square whose side is 80% of the shorter side of the bounds. For
        // example, bounds of 500x250 at (0, 125) give side 200, left 150 and top 150.
        float width = Math.min(bounding.width(), bounding.height()) * 4.0f / 5.0f;

        this.left = bounding.left + (bounding.width() - width) / 2.0f;
        this.top = bounding.top + (bounding.height() - width) / 2.0f;
        this.right = left + width;
        this.bottom = top + width;
        this.imageRect = bounding;
    }

    private float getCropWidth() {
        return this.right - this.left;
    }

    private float getCropHeight() {
        return this.bottom - this.top;
    }

    public final RectF getRect() {
        return new RectF(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final void onTouchDown(float x, float y) {
        RectF rectf = getRect();
        // Corner zones are 100x100 squares centred on each corner. The checks run in order, so
        // where zones overlap the last match wins, and any corner match takes precedence over the
        // inside test.
        if (new RectF(this.left - 50.0f, this.top - 50.0f, this.left + 50.0f, this.top + 50.0f).contains(x, y)) {
            this.touchMode = 1;
        }
        if (new RectF(this.right - 50.0f, this.top - 50.0f, this.right + 50.0f, this.top + 50.0f).contains(x, y)) {
            this.touchMode = 2;
        }
        if (new RectF(this.left - 50.0f, this.bottom - 50.0f, this.left + 50.0f, this.bottom + 50.0f).contains(x, y)) {
            this.touchMode = 3;
        }
        if (new RectF(this.right - 50.0f, this.bottom - 50.0f, this.right + 50.0f, this.bottom + 50.0f).contains(x, y)) {
            this.touchMode = 4;
        }
        // The touch point is truncated to int for the inside test.
        if (this.touchMode == 0 && rectf.contains((int) x, (int) y)) {
            this.touchMode = 5;
        }
    }

    @Override
    public final void onTouchUp() {
        this.touchMode = 0;
    }

    @Override
    public final void onTouchMove(float x, float y) {
        if (this.touchMode != 0) {
            float scale;
            float minScale;
            switch (this.touchMode) {
                case 1:
                    // minScale keeps the side at least 200 px; a side of 400 gives 0.5.
                    minScale = Math.max(200.0f / getCropWidth(), 200.0f / getCropHeight());
                    RectF rect = this.imageRect;
                    // The scale is the smallest of three limits: the room to imageRect's left
                    // edge, the room to its top edge, and the size the drag asks for. This keeps
                    // the window square and inside the image. For example, with side 400, a drag
                    // of x = -40, y = 20 asks for min(440/400, 380/400) = 0.95. The result is then
                    // raised to minScale.
                    scale = Math.min(Math.min((this.right - rect.left) / getCropWidth(),
                            (this.bottom - rect.top) / getCropHeight()), Math.min((getCropWidth() - x) / getCropWidth(),
                            (getCropHeight() - y) / getCropHeight()));
                    // The corner opposite the dragged one (right, bottom) stays fixed.
                    this.left = this.right - (getCropWidth() * Math.max(scale, minScale));
                    this.top = this.bottom - (getCropHeight() * Math.max(scale, minScale));
                    break;
                case 2:
                    // Mirror of case 1 for the top-right corner: room to the right edge and a
                    // rightward drag grow the side, while left and bottom stay fixed.
                    minScale = Math.max(200.0f / getCropWidth(), 200.0f / getCropHeight());
                    RectF rect2 = this.imageRect;
                    scale = Math.min(Math.min((rect2.right - this.left) / getCropWidth(),
                            (this.bottom - rect2.top) / getCropHeight()), Math.min((getCropWidth() + x) / getCropWidth(),
                            (getCropHeight() - y) / getCropHeight()));
                    this.right = this.left + (getCropWidth() * Math.max(scale, minScale));
                    this.top = this.bottom - (getCropHeight() * Math.max(scale, minScale));
                    break;
                case 3:
                    // Bottom-left corner: a leftward or downward drag grows the side, while right
                    // and top stay fixed.
                    minScale = Math.max(200.0f / getCropWidth(), 200.0f / getCropHeight());
                    RectF rect3 = this.imageRect;
                    scale = Math.min(Math.min((this.right - rect3.left) / getCropWidth(),
                            (rect3.bottom - this.top) / getCropHeight()), Math.min((getCropWidth() - x) / getCropWidth(),
                            (getCropHeight() + y) / getCropHeight()));
                    this.left = this.right - (getCropWidth() * Math.max(scale, minScale));
                    this.bottom = this.top + (getCropHeight() * Math.max(scale, minScale));
                    break;
                case 4:
                    // Bottom-right corner: a rightward or downward drag grows the side, while left
                    // and top stay fixed.
                    minScale = Math.max(200.0f / getCropWidth(), 200.0f / getCropHeight());
                    RectF rect4 = this.imageRect;
                    scale = Math.min(Math.min((rect4.right - this.left) / getCropWidth(),
                            (rect4.bottom - this.top) / getCropHeight()), Math.min((getCropWidth() + x) / getCropWidth(),
                            (getCropHeight() + y) / getCropHeight()));
                    this.right = this.left + (getCropWidth() * Math.max(scale, minScale));
                    this.bottom = this.top + (getCropHeight() * Math.max(scale, minScale));
                    break;
                case 5:
                    // Moving keeps the size and clamps each edge into imageRect. For example, with
                    // imageRect spanning 0 to 500, width 200 and left moved to 350, 350 + 200 >=
                    // 500, so left becomes 300.
                    float w = getCropWidth();
                    float h = getCropHeight();
                    this.left += x;
                    this.top += y;
                    this.left = this.left < this.imageRect.left ? this.imageRect.left : this.left;
                    this.left = this.left + w >= this.imageRect.right ? this.imageRect.right - w : this.left;
                    this.top = this.top < this.imageRect.top ? this.imageRect.top : this.top;
                    this.top = this.top + h >= this.imageRect.bottom ? this.imageRect.bottom - h : this.top;
                    this.right = this.left + w;
                    this.bottom = this.top + h;
                    break;

                default:
                    break;
            }
        }
    }
}

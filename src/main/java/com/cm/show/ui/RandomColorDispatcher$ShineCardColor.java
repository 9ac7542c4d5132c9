package com.cm.show.ui;

/**
 * One colour of the card palette: the card's main colour, the arc-shaped background drawn behind
 * the user row in that colour, and the background of an activity card's tag.
 */
public final class RandomColorDispatcher$ShineCardColor {
    public final int color;
    public final int backgroundRes;
    public final int tagBgResId;

    public RandomColorDispatcher$ShineCardColor(int color, int backgroundRes, int tagBgResId) {
        this.color = color;
        this.backgroundRes = backgroundRes;
        this.tagBgResId = tagBgResId;
    }
}

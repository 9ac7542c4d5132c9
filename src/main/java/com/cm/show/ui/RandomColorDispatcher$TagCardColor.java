package com.cm.show.ui;

/**
 * Colour of a tag card.
 */
public final class RandomColorDispatcher$TagCardColor {
    public final int color;

    public RandomColorDispatcher$TagCardColor(int color) {
        this.color = color;
    }
}

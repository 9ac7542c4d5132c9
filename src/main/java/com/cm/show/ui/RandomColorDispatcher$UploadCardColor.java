package com.cm.show.ui;

/**
 * Colours of a card whose video is still uploading: a top band fading into the bottom colour, and
 * the user row's background.
 */
public final class RandomColorDispatcher$UploadCardColor {
    public final int topColor;
    public final int gradientEndColor;
    public final int bottomColor;
    public final int userBgResId;

    public RandomColorDispatcher$UploadCardColor(int topColor, int gradientEndColor, int bottomColor, int userBgResId) {
        this.topColor = topColor;
        this.gradientEndColor = gradientEndColor;
        this.bottomColor = bottomColor;
        this.userBgResId = userBgResId;
    }
}

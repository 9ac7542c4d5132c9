/*
 * ImageSpan that draws an emoji item's drawable at a fixed size; it is built only through create,
 * which also records the item.
 */
package com.cm.show.pages.message.emoji.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.cm.show.pages.message.emoji.data.EmojiItem;

public class EmojiImageSpan extends ImageSpan {

    private EmojiItem item;

    public static EmojiImageSpan create(Context context, EmojiItem item, int imageWidth,
            int imageHeight) {
        // Bounds must be set because ImageSpan measures itself from the drawable's bounds, so
        // every emoji takes the given width and height whatever the image's own size.
        Drawable drawable = context.getResources().getDrawable(item.resourceId);
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        EmojiImageSpan imageSpan = new EmojiImageSpan(drawable);
        imageSpan.item = item;
        return imageSpan;
    }

    private EmojiImageSpan(Drawable d) {
        super(d);
    }

}

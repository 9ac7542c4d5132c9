/*
 * A table indexed by NotificationBaseItem$Type ordinal, filled once when the class loads. It gives
 * Comment, Follow, Like, Reply and SubmitFailed the numbers 1 to 5.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.show.pages.personal.item.NotificationBaseItem$Type;

// Maps notification types to switch case indices.
final class NotificationTypeMap {

    /**
     * The table is sized from values(), so every constant has a slot. Any slot not assigned below
     * keeps Java's default of 0.
     */
    static final int[] $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type = new int[NotificationBaseItem$Type.values().length];

    static {
        // Each assignment sits in its own try block. A NoSuchFieldError for a constant missing at
        // run time therefore skips only that entry and leaves its slot at 0.
        try {
            $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[NotificationBaseItem$Type.Comment.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[NotificationBaseItem$Type.Follow.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[NotificationBaseItem$Type.Like.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[NotificationBaseItem$Type.Reply.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[NotificationBaseItem$Type.SubmitFailed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}

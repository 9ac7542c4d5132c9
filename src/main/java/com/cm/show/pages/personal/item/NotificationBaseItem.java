package com.cm.show.pages.personal.item;

import android.view.View;
import android.view.ViewGroup;

import com.cm.show.pages.personal.model.NotificationData$Data;

/**
 * One row of the notification list: a notification and the view that shows it.
 */
public abstract class NotificationBaseItem {
    public final NotificationData$Data data;

    protected NotificationBaseItem(NotificationData$Data data) {
        this.data = data;
    }

    public abstract NotificationBaseItem$Type getType();

    /**
     * The row for this item, reusing convertView when it was made by an item of the same type.
     */
    public abstract View getView(View convertView, ViewGroup parent);
}

/*
 * Callback that receives a notification list read asynchronously, or null.
 */
package com.cm.show.pages.personal.utils;

import com.cm.show.pages.personal.model.NotificationData$Data;

import java.util.List;

public interface PersonalInfoCacheHelper$OnReadFileCompleteListener
{
    public abstract void onReadComplete(List<NotificationData$Data> list);
}

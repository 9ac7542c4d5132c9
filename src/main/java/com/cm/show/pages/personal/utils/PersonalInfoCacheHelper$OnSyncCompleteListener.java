/*
 * Callback run once a notification sync has finished.
 */
package com.cm.show.pages.personal.utils;

public interface PersonalInfoCacheHelper$OnSyncCompleteListener
{
    public abstract void onSyncComplete();
}

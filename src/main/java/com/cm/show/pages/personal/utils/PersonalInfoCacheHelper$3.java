/*
 * Runnable that carries out a notification sync. It reads personal_notification.txt through
 * readNotifications and sorts the entries by act code into two lists. It stores up to five names
 * from act 1003 entries in the ReadState keyed "4" and queues both lists to be written to their
 * cache files. Whether or not anything was read, it then marks the sync done in preferences,
 * clears the syncing flag and notifies syncListener.
 */
package com.cm.show.pages.personal.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.model.NotificationData$Data;

import java.util.ArrayList;
import java.util.List;

public final class PersonalInfoCacheHelper$3
    implements Runnable
{

    @Override
    public final void run()
    {
        List<NotificationData$Data> list = PersonalInfoCacheHelper.readNotifications();
        // Collects entries whose act is 1001 or 1002; it is later written to
        // notification_comments_file_name.
        ArrayList<NotificationData$Data> arraylist = new ArrayList<>();
        // Collects entries whose act is 1003; it is later written to notification_likes_file_name.
        ArrayList<NotificationData$Data> arraylist1 = new ArrayList<>();
        if (list != null)
        {
            // i counts the names appended to s and stops at five; s builds the comma-separated
            // name string.
            int i = 0;
            String s = "";
            for (NotificationData$Data data : list)
            {
                String s1 = data.getAct();
                // Entries with an empty act are skipped, and acts other than 1001, 1002 and 1003
                // fall to default and are dropped.
                if (!TextUtils.isEmpty(s1))
                {
                    switch (MainUtils.parseInt(s1))
                    {
                    default:
                        break;

                    case 1003:
                        arraylist1.add(data);
                        int j;
                        String s2;
                        // Only the first five names are joined, but every 1003 entry is still kept
                        // in arraylist1. For example, seven entries with users a to g give s = "a,
                        // b, c, d, e" and i = 5.
                        if (i < 5)
                        {
                            if (i == 0)
                                s2 = (new StringBuilder()).append(s).append(data.getUs()).toString();
                            else
                                s2 = (new StringBuilder()).append(s).append(", ").append(data.getUs()).toString();
                            j = i + 1;
                            s = s2;
                        } else
                        {
                            j = i;
                            s2 = s;
                        }
                        s = s2;
                        i = j;
                        break;

                    case 1001:
                    case 1002:
                        arraylist.add(data);
                        break;
                    }
                }
            }

            MainDataManager.getInstance();
            ReadState readstate = MainDataManager.findReadState("4");
            if (readstate == null)
                readstate = new ReadState("4");
            // An existing who_like_me value is kept. Only an empty one is replaced and saved, so
            // with no 1003 entries an empty string is stored.
            if (TextUtils.isEmpty(readstate.getWho_like_me()))
            {
                readstate.setWho_like_me(s);
                MainDataManager.getInstance();
                MainDataManager.saveReadState(readstate);
            }
            // Both writes are handed to IOThreadHandler.post rather than done inline. Empty lists
            // are still written and replace the earlier file content.
            helper.writeFileAsync(arraylist, "notification_comments_file_name");
            helper.writeFileAsync(arraylist1, "notification_likes_file_name");
        }
        // Reached even when readNotifications returned null. commit writes the flag before the
        // method goes on.
        SharedPreferences.Editor editor = MainSettingConfig.getInstance().preferences.edit();
        editor.putBoolean("key_notification_synchronized", true);
        editor.commit();
        // The syncing flag is cleared before the listener is called, so the listener sees
        // isSyncing() return false.
        PersonalInfoCacheHelper.resetSyncing();
        if (helper.syncListener != null)
            helper.syncListener.onSyncComplete();
    }

    /**
     * Owner whose writeFileAsync and syncListener this runnable uses.
     */
    final PersonalInfoCacheHelper helper;

    public PersonalInfoCacheHelper$3(PersonalInfoCacheHelper personalinfocachehelper)
    {
        helper = personalinfocachehelper;
    }
}

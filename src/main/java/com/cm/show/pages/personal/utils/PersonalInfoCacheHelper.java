/*
 * Caches notification lists as JSON in the application's private files directory. Static helpers
 * read and write file text synchronously. readFileAsync and writeFileAsync instead post
 * ReadFileTask or WriteFileTask to IOThreadHandler, and read results come back on the main thread
 * through ReadCallbackTask. readNotifications parses personal_notification.txt for the sync
 * runnable, which ends by calling resetSyncing and the instance's syncListener. The helper is a
 * lazily created singleton, while the syncing flag is static and shared.
 */
package com.cm.show.pages.personal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.personal.model.NotificationData;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class PersonalInfoCacheHelper {
    /**
     * Read through isSyncing; the sync runnable clears it through resetSyncing.
     */
    public static boolean syncing;
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile PersonalInfoCacheHelper instance = null;
    /**
     * May be null, in which case the sync runnable skips the notification.
     */
    public PersonalInfoCacheHelper$OnSyncCompleteListener syncListener;

    // Writes the text into a private file of the application
    static void writeFileText(String text, String fileName) {
        OutputStreamWriter osw = null;
        FileOutputStream fout = null;
        // A null text writes nothing and leaves any existing file as it is. Otherwise MODE_PRIVATE
        // replaces the file's content instead of appending.
        if (text != null) {
            try {
                fout = ShowApplication.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
                osw = new OutputStreamWriter(fout);
                osw.write(text);
                osw.flush();
            } catch (Exception e) {
                // Write failures are only printed, so the caller gets no signal that the write
                // failed.
                e.printStackTrace();
            } finally {
                try {
                    if (osw != null)
                        osw.close();
                    if (fout != null)
                        fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Always returns false, the value the flag is set to.
     */
    static boolean resetSyncing() {
        syncing = false;
        return false;
    }

    private PersonalInfoCacheHelper() {}

    /**
     * Checks again inside the lock so that two threads racing past the first null check still
     * create only one instance.
     */
    public static PersonalInfoCacheHelper getInstance() {
        if (instance == null)
            synchronized (PersonalInfoCacheHelper.class) {
                if (instance == null)
                    instance = new PersonalInfoCacheHelper();
            }
        return instance;
    }

    /**
     * Resolves the name inside the files directory. A missing file is a no-op, and the result of
     * delete is not checked.
     */
    public static void deleteFile(String fichero) {
        File file = new File(ShowApplication.getContext().getFilesDir(), fichero);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null when the file is missing, is not a regular file, reports zero available bytes,
     * or fails to read. Otherwise it decodes the bytes read as UTF-8.
     */
    private static String readFileText(File file) {
        String r = null;
        if (file.exists() && file.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                int l = inputStream.available();
                if (l > 0) {
                    byte[] buff = new byte[l];
                    inputStream.read(buff);
                    r = EncodingUtils.getString(buff, "utf-8");

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return r;
    }

    /**
     * Returns null when the file is absent in the files directory; otherwise returns whatever
     * readFileText gives.
     */
    public static String readCacheFile(String fichero) {
        File file = new File(ShowApplication.getContext().getFilesDir(), fichero);
        String r = null;
        if (!file.exists())
            return r;

        return readFileText(file);
    }

    /**
     * The listener is called on the main thread through ReadCallbackTask, with null if reading or
     * parsing fails.
     */
    public final void readFileAsync(String fichero, PersonalInfoCacheHelper$OnReadFileCompleteListener listener) {
        IOThreadHandler.post(new ReadFileTask(this, fichero, listener));
    }

    /**
     * A null list is ignored silently, while an empty list is still written.
     */
    public final void writeFileAsync(final List<NotificationData$Data> notifications, final String fichero) {
        if (notifications == null)
            return;

        IOThreadHandler.post(new WriteFileTask(this, notifications, fichero));
    }

    public static boolean isSyncing() {
        return syncing;
    }

    /**
     * Runs synchronously on the calling thread. It returns null for a missing or empty file,
     * malformed JSON, or JSON with no data.
     */
    public static List<NotificationData$Data> readNotifications() {
        File file = new File(ShowApplication.getContext().getFilesDir(), "personal_notification.txt");
        String text = file.exists() ? readFileText(file) : null;
        if (!TextUtils.isEmpty(text)) {
            Gson gson = new Gson();
            try {
                NotificationData notificationData = gson.fromJson(text, NotificationData.class);
                List<NotificationData$Data> list = notificationData == null ? null : notificationData.getData();
                return list;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        return null;
    }

}

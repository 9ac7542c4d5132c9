package com.cm.show.pages.photo.camera.model;

import android.text.TextUtils;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.main.event.WebpUpload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The clips of this process: the one just recorded (video) and the list of clips handed to upload,
 * keyed by their local path (directory + fileName).
 */
public class Mp4CacheModel {
    private static final Mp4CacheModel instance = new Mp4CacheModel();
    /** Recorded clips are 480x640 portrait. */
    private static final int VIDEO_WIDTH = 480;
    private static final int VIDEO_HEIGHT = 640;

    private final List<Mp4Bean> cacheList = new ArrayList<>();
    /** The clip being recorded or previewed. */
    public Mp4Bean video;
    /** An upload kept for the feed to start when it opens. */
    public WebpUpload webpUpload;

    private Mp4CacheModel() {
    }

    public static Mp4CacheModel getInstance() {
        return instance;
    }

    /**
     * Folder of recorded clips, ending in a separator.
     */
    public static String getRecordDir() {
        String dir = ShowApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "record" + File.separator;
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return dir;
    }

    /**
     * A new clip in the record folder, named by time, becomes the current video. tagName is the
     * tag the camera was opened for.
     */
    public final synchronized Mp4Bean createBean(String tagName) {
        Mp4Bean bean = new Mp4Bean();
        bean.directory = getRecordDir();
        bean.fileName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        bean.sourcePath = tagName;
        bean.createTime = System.currentTimeMillis();
        bean.mediaType = VIDEO_WIDTH;
        bean.targetType = VIDEO_HEIGHT;
        video = bean;
        return bean;
    }

    /**
     * The current video goes into the upload list, once.
     */
    public final synchronized void addCurrentToList() {
        if (video != null && !cacheList.contains(video)) {
            cacheList.add(video);
        }
    }

    public final synchronized List<Mp4Bean> getCacheList() {
        return new ArrayList<>(cacheList);
    }

    /**
     * Deletes the current video's file and forgets it.
     */
    public final synchronized void deleteCache() {
        if (video != null) {
            cacheList.remove(video);
            new File(video.directory + video.fileName).delete();
            video = null;
        }
    }

    /**
     * Forgets the entry of a file that is missing or unusable; the current video too when it is
     * that file.
     */
    public final synchronized void removeEntry(String path) {
        Mp4Bean bean = find(path);
        if (bean != null) {
            cacheList.remove(bean);
        }
        if (video != null && pathOf(video).equals(path)) {
            video = null;
        }
    }

    /**
     * Removes an uploaded or cancelled clip from the list and deletes its file.
     */
    public final synchronized void removeCache(String path) {
        Iterator<Mp4Bean> it = cacheList.iterator();
        while (it.hasNext()) {
            Mp4Bean bean = it.next();
            if (pathOf(bean).equals(path)) {
                it.remove();
                new File(pathOf(bean)).delete();
            }
        }
    }

    /**
     * Sets the upload state of the clip at path; a positive time also restamps it.
     */
    public final synchronized void updateState(String path, int state, long time) {
        Mp4Bean bean = find(path);
        if (bean != null) {
            bean.state = state;
            if (time > 0) {
                bean.createTime = time;
            }
        }
    }

    private Mp4Bean find(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        for (Mp4Bean bean : cacheList) {
            if (pathOf(bean).equals(path)) {
                return bean;
            }
        }
        return null;
    }

    private static String pathOf(Mp4Bean bean) {
        return bean.directory + bean.fileName;
    }
}

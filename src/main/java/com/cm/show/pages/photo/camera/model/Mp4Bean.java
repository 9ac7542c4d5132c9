package com.cm.show.pages.photo.camera.model;

import android.graphics.Bitmap;

/**
 * One recorded clip: where its file is, what is uploaded with it and how its upload stands.
 */
public class Mp4Bean {
    /** The folder of the clip, ending in a separator. */
    public String directory;
    public String fileName;
    /** The description typed for the upload. */
    public String name;
    public String stickerId;
    /** The tag the camera was opened for; the feed of that tag shows the upload. */
    public String sourcePath;
    /** Upload state: 0 uploading, 1 done, 2 failed, -1 not started. */
    public int state = -1;
    public long createTime;
    /** Recording codes: beauty "1" on / "2" off, the record length, camera "1" front / "2" back. */
    public String startTime;
    public String endTime;
    public String clipTime;
    public Bitmap thumbnail;
    public String thumbnailPath;
    /** The clip's width and height in pixels. */
    public int mediaType;
    public int targetType;
}

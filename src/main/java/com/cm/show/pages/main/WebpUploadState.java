package com.cm.show.pages.main;

/**
 * State of one of the user's own video uploads shown as a card in the Shine feed, keyed by the
 * local file path.
 */
public class WebpUploadState {
    /** 0 uploading, 1 done, 2 failed. */
    public int uploadState;
    /** Upload progress in percent. */
    public int progress;
    /** The upload key: the local file path. */
    public String key;
    /** The file to upload; the server's key of the video once it is done. */
    public String path;
    /** The video's description. */
    public String name;
    /** The server's resource id of the uploaded video. */
    public String resId;
    public String fileName;
    public int mediaType;
    public int targetType;
    /** Clip range of the recorded video, as the camera screen gives it. */
    public String startTime;
    public String endTime;
    public String clipTime;
    public String thumbnailPath;
    /** Sticker id sent with the upload. */
    public String extra;
    /** Recording details sent with the upload. */
    public String smooth;
    public String nnTime;
    public String rotation;
}

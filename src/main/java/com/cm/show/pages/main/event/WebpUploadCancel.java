package com.cm.show.pages.main.event;

/**
 * The user cancelled the upload of the video at path (its local upload key).
 */
public class WebpUploadCancel {
    public String path;

    public WebpUploadCancel(String path) {
        this.path = path;
    }
}

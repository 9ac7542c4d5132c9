package com.cm.show.pages.main.event;

/**
 * The upload of the video at path (its local upload key) failed.
 */
public class WebpUploadFail {
    public String path;

    public WebpUploadFail(String path) {
        this.path = path;
    }
}

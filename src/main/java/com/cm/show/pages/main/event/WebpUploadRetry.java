package com.cm.show.pages.main.event;

/**
 * The user retries the failed upload of the video at path (its local upload key).
 */
public class WebpUploadRetry {
    public String path;

    public WebpUploadRetry(String path) {
        this.path = path;
    }
}

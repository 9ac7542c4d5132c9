package com.cm.show.pages.main.event;

/**
 * An upload finished: remoteUrl is the server's key of the new video, localPath the local upload
 * key it replaces.
 */
public class WebpUploadOK {
    public String remoteUrl;
    public String localPath;

    public WebpUploadOK(String remoteUrl, String localPath) {
        this.remoteUrl = remoteUrl;
        this.localPath = localPath;
    }
}

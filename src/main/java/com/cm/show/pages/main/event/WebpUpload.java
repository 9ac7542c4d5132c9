package com.cm.show.pages.main.event;

import com.cm.show.pages.photo.camera.model.Mp4Bean;

/**
 * A recorded video is to be uploaded; the feeds show an upload card for it. cacheKey is the
 * video's key in the recording cache (its local path).
 */
public class WebpUpload {
    public Mp4Bean video;
    public String cacheKey;

    public WebpUpload(Mp4Bean video) {
        this.video = video;
        this.cacheKey = video == null ? null : video.directory + video.fileName;
    }
}

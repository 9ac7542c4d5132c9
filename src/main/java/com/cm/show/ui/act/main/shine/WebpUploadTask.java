/*
 * Runnable that starts an image upload for the listener's upload id: it reads the stored
 * WebpUploadState from the pager view, turns the tags found in the state's name into a JSON array
 * string with Gson, gathers three extra fields into a map and hands all of it to
 * ImageUploadRequest.upload with the listener as callback.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.main.WebpUploadState;
import com.cm.show.pages.photo.camera.request.ImageUploadRequest;
import com.cm.show.util.TagUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

final class WebpUploadTask implements Runnable {
    final MainShinePagerView pagerView;
    final MainShinePagerView$WebpUploadListener listener;

    WebpUploadTask(MainShinePagerView owner, MainShinePagerView$WebpUploadListener listener) {
        pagerView = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        WebpUploadState newState = (WebpUploadState) pagerView.uploadStates.get(listener.uploadId);

        // No stored state for the id means no upload is started.
        if (newState != null) {
            Object[] tagArray = TagUtils.getTags(newState.name).toArray();
            String tagString = new Gson().toJson(tagArray);

            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("smooth", newState.smooth);
            extraInfo.put("nntime", newState.nnTime);
            extraInfo.put("rotation", newState.rotation);

            ImageUploadRequest.upload(newState.path, newState.name, tagString, newState.extra, listener, extraInfo);
        }

    }
}

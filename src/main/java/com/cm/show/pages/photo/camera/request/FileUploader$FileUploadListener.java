/*
 * Callbacks for the outcome of an upload: a server response, an error or a timeout.
 */
package com.cm.show.pages.photo.camera.request;

public interface FileUploader$FileUploadListener {
    void onError(final Exception exception);

    void onResponse(final int responseCode, final String response);

    void onTimeout();
}

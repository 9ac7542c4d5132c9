package com.cm.show.ui.request;

/**
 * Receives the result of ShinePostBaseRequest.send, on the network thread; null when the answer
 * could not be read.
 */
public interface ShinePostBaseRequest$IRequestCallback {
    void onResult(ShinePostBaseRequest$Result result);
}

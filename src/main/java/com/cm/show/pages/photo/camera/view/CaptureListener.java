package com.cm.show.pages.photo.camera.view;

import com.cm.show.pages.photo.camera.model.Mp4Bean;

/**
 * Receives an Mp4Bean through onCaptureCompleted.
 */
public interface CaptureListener {
    public void onCaptureCompleted(Mp4Bean mp4Bean);
}

package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.KeepBase;

/**
 * Plain holder for two face-detection boolean flags, with no behavior.
 */
public class FaceDetectStatusEvent implements KeepBase {
    public boolean isFaceDetected;
    public boolean alreadyPostEventOnce;
}

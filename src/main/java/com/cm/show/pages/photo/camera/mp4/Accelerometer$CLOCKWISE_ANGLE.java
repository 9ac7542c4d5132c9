package com.cm.show.pages.photo.camera.mp4;

/**
 * Device rotation in quarter turns, clockwise.
 */
public enum Accelerometer$CLOCKWISE_ANGLE {
    Deg0, Deg90, Deg180, Deg270
}

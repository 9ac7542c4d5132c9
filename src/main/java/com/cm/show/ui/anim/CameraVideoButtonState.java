package com.cm.show.ui.anim;

/**
 * States of CameraVideoButton: idle, recording (held), collapsing after release, recorded.
 */
final class CameraVideoButtonState {
    static final int IDLE = 0;
    static final int RECORDING = 1;
    static final int COLLAPSING = 2;
    static final int RECORDED = 3;

    private CameraVideoButtonState() {
    }
}

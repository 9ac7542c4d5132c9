/*
 * Button actions; onTouchEvent picks RECORD, RE_RECORD or UPLOAD by the tapped area.
 */
package com.cm.show.ui.anim;

    public enum CameraVideoButton$Button {
        NONE,
        RECORD,
        RE_RECORD,
        UPLOAD
    }

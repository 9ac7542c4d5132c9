/*
 * Empty listener interface that CameraVideoButton stores through setOnBtnClickListener.
 */
package com.cm.show.ui.anim;

    public interface CameraVideoButton$OnBtnClickListener {
    }

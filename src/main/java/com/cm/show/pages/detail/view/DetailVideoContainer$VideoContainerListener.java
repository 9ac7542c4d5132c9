/*
 * Callback that a DetailVideoContainer owner registers to be told that video playback finished.
 */
package com.cm.show.pages.detail.view;

public interface DetailVideoContainer$VideoContainerListener {

    void onVideoFinished();
}

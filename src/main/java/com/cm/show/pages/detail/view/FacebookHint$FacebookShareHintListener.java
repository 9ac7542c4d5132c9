/*
 * Callback notified when the user taps the Facebook share hint popup.
 */
package com.cm.show.pages.detail.view;

public interface FacebookHint$FacebookShareHintListener {

    void onShareHintClicked();
}

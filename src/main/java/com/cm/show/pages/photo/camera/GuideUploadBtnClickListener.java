/*
 * Click listener that only hides the owning guide upload button when it is tapped.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;

/**
 * 引导按钮点击监听.
 */
final class GuideUploadBtnClickListener implements View.OnClickListener {

    final GuideUploadBtn button;

    GuideUploadBtnClickListener(GuideUploadBtn btn) {
        this.button = btn;
    }

    @Override
    public void onClick(View v) {
        button.hide();
    }
}

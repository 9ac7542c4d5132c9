/*
 * Lets a tap on the video container retry the mp4 download, but only while the container's
 * progress bar reports the error status 2. Any other status ignores the click.
 */
package com.cm.show.pages.detail.view;

import android.view.View;

final class DetailVideoClickListener implements View.OnClickListener {
    final DetailVideoContainer container;

    DetailVideoClickListener(DetailVideoContainer detailVideoContainer) {
        this.
        container = detailVideoContainer;
    }

    @Override
    public final void onClick(View view) {
        // 如果是错误状态，重新下载短视频
        // 只有错误状态，才能点击重新下载
        if (2 == container.progressBar.getStatus()) {
            container.retryMp4Download();
        }
    }
}

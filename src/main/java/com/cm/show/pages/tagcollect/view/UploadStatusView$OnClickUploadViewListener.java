/*
 * Receives cancel and retry clicks from UploadStatusView, each with that view's path.
 */
package com.cm.show.pages.tagcollect.view;

public interface UploadStatusView$OnClickUploadViewListener {
    void onCancelClick(String path);

    void onRetryClick(String path);
}

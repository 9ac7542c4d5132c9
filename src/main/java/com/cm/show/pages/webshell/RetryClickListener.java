/*
 * Retry button handler that reloads the activity's stored url in its web view, and does nothing
 * when that url is null or empty.
 */
package com.cm.show.pages.webshell;

import android.text.TextUtils;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final WebShellActivity activity;

    RetryClickListener(WebShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(activity.url)) {
            activity.webView.loadUrl(activity.url);
        }
    }
}

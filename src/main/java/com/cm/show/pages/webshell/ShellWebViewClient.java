/*
 * Drives the web shell's loading UI from page events. A page start shows the progress bar, hides
 * the error view and starts a timer that fakes progress. A finish hides the bar and stops the
 * timer through resetProgress. An error hides the bar and shows the error view with its retry
 * button.
 */
package com.cm.show.pages.webshell;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class ShellWebViewClient extends WebViewClient {
    final WebShellActivity activity;

    private ShellWebViewClient(WebShellActivity webShellActivity) {
        activity = webShellActivity;
    }

    ShellWebViewClient(WebShellActivity webShellActivity, byte ignored) {
        this(webShellActivity);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        // Cancels any timer left from an earlier load before a new one replaces the field, so only
        // one timer feeds the bar.
        activity.resetProgress();
        activity.progressTimer = new Timer();
        ProgressTimerTask task = new ProgressTimerTask(activity);
        // The first tick comes after 50 ms, then one every 100 ms; at +10 per tick the bar reaches
        // 800 after about 80 ticks, or 8 seconds.
        activity.progressTimer.scheduleAtFixedRate(task, 50, 100);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.resetProgress();
    }

    @Override
    public final void onReceivedError(
            WebView view, int errorCode, String description,
            String failingUrl
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
        // The error view holds the refresh button, which reloads the stored url.
        activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}

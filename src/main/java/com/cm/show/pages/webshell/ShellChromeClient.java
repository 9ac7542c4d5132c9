/*
 * Chrome client for the web shell. JavaScript alerts and prompts get the default handling. The
 * page's own title fills the title bar only when the caller gave no title.
 */
package com.cm.show.pages.webshell;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShellChromeClient extends WebChromeClient {
    final WebShellActivity activity;

    private ShellChromeClient(WebShellActivity webShellActivity) {
        activity = webShellActivity;
    }

    /**
     * The byte argument is not used; this constructor only delegates to the private one.
     */
    ShellChromeClient(WebShellActivity webShellActivity, byte ignored) {
        this(webShellActivity);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(
            WebView view, String url, String message, String defaultValue,
            JsPromptResult jsPromptResult
    ) {
        return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title passed in the start intent wins, and an empty page title never overwrites the
        // bar.
        if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            activity.titleView.setText(title);
        }
    }
}

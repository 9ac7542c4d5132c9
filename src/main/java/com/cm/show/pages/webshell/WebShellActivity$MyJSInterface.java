/*
 * Object that page JavaScript reaches as "Shine". Its two annotated methods let a page share a
 * link to Facebook or close the web shell.
 */
package com.cm.show.pages.webshell;

import android.webkit.JavascriptInterface;

import com.cm.show.pages.detail.util.ShareTool;

final class WebShellActivity$MyJSInterface {
    final WebShellActivity activity;

    WebShellActivity$MyJSInterface(WebShellActivity webShellActivity) {
        activity = webShellActivity;
    }

    @JavascriptInterface
    public final void shareToFaceBook(String title, String summary, String url, String imgUrl) {
        // The argument order differs from the JavaScript call: url is passed before title and
        // summary.
        ShareTool.shareLinkToFacebook(activity, url, title, summary, imgUrl);

    }

    @JavascriptInterface
    public final void closeWebView() {
        activity.finish();
    }
}

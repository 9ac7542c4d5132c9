/*
 * Drives WebShellActivity through Robolectric the way another screen launches it: a plain host
 * activity calls WebShellActivity.start, and the intent that call records is used to build the
 * shell. One test calls the WebView client's page-start, error and finish callbacks by hand and
 * checks the title bar, the progress bar, the error view and the refresh button. The other test
 * calls the JavaScript interface registered under "Shine" directly. Each test builds its own
 * activities, so no state passes between them.
 */
package com.cm.show.pages.webshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.shine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import testing.Await;

/** The in-app web page, opened as the hashtag page opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebShellActivityTest {
    private static final String URL = "http://app.example/pages/rules";
    /**
     * start only records the launch on the host's shadow, so getNextStartedActivity takes that
     * intent and the shell is built with the same title, URL and colour extras a real launch would
     * carry.
     */
    private WebShellActivity open() {
        Activity tagPage = Robolectric.buildActivity(Activity.class).setup().get();
        WebShellActivity.start(tagPage, "Rules", URL, 0xff3366cc);
        return Robolectric.buildActivity(WebShellActivity.class, shadowOf(tagPage).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void loadsTheUrlWithItsTitleAndProgressAndRetriesAfterAnError() {
        WebShellActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(0xff3366cc, ((ColorDrawable) activity.findViewById(R.id.web_shell_title_bar).getBackground())
                .getColor());

        ProgressBar progress = activity.findViewById(R.id.web_load_progress_bar);
        // The client callbacks are called directly so the test controls when each page event
        // happens. Progress is polled because it may advance after the call returns; 50 is only
        // the point the test waits for.
        web.getWebViewClient().onPageStarted(activity.webView, URL, null);
        Await.until("progress", () -> progress.getProgress() >= 50);
        assertTrue(progress.isShown());
        // After an error the error view must be visible and the progress bar gone, not merely
        // hidden.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "host unreachable", URL);
        View error = activity.findViewById(R.id.html_net_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        WebView webView = activity.webView;
        // Loading about:blank first changes the last loaded URL, so the next assertion passes only
        // if the refresh click loads URL again.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.html_refresh_button).performClick();
        assertEquals(URL, web.getLastLoadedUrl());
        // A finished load of the page must hide the error view shown after the failure.
        web.getWebViewClient().onPageFinished(activity.webView, URL);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theJsBridgeSharesTheLinkAndClosesThePage() {
        WebShellActivity activity = open();
        WebShellActivity$MyJSInterface bridge =
                (WebShellActivity$MyJSInterface) shadowOf(activity.webView).getJavascriptInterface("Shine");
        bridge.shareToFaceBook("Rules", "how it works", URL, "http://s1.images.example/pic/rules.jpg");
        // Sharing is checked through the log: the first entry under the "ShareDialog" tag must
        // contain the shared link.
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").get(0).msg.contains(URL));
        bridge.closeWebView();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Full-screen page that shows one url in a WebView with its own title bar, progress bar and error
 * view. start packs the title, url and an optional title color into the intent; onCreate reads
 * them back. onCreate then wires the web and chrome clients, the JavaScript bridge and the back
 * and retry buttons, and loads the url. The helper clients and listeners read and change the
 * package-visible fields directly, and resetProgress is the shared point that zeroes the bar and
 * stops the progress timer.
 */
package com.cm.show.pages.webshell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.shine.R;

import java.util.Timer;

/**
 * WebShell Activity
 *
 */
public class WebShellActivity extends Activity {
    /**
     * These fields are package-visible so the helper clients and listeners in this package can use
     * them.
     */
    WebView webView;
    TextView titleView;
    ProgressBar progressBar;
    View errorView;
    String url;
    /**
     * The caller-supplied title; when it is empty, the page's own title is shown instead.
     */
    String title;
    private Button refreshButton;
    private int titleBgColor;
    /**
     * Timer of the current load: created on page start, and cancelled and set to null by
     * resetProgress.
     */
    Timer progressTimer;
    /**
     * Start Web shell
     *
     * @param title    title of WebShell
     * @param url      load url
     * @param titleBgColor title bar background color, 0 keeps the default
     */
    public static void start(Context context, String title, String url, int titleBgColor) {
        // Nothing is started when the context is null or the url is empty. A missing title or a
        // zero color leaves that extra out, so onCreate falls back to the page title or to
        // #ff7129.
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(url)) {
            intent = new Intent(context, WebShellActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("key_title", title);
            }
            if (titleBgColor != 0) {
                intent.putExtra("key_title_bg_color", titleBgColor);
            }
            intent.putExtra("key_url", url);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webshell);
        overridePendingTransition(
                R.anim.slide_right_in, R.anim.static_anim
        );

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("key_title");
            url = intent.getStringExtra("key_url");
            titleBgColor = intent.getIntExtra(
                    "key_title_bg_color", Color.parseColor("#ff7129")
            );
        }

        // The back arrow in the title bar closes the page at once, without walking web history.
        findViewById(R.id.backFL).setOnClickListener(new CloseClickListener(WebShellActivity.this));
        findViewById(R.id.web_shell_title_bar).setBackgroundColor(titleBgColor);

        titleView = (TextView) findViewById(R.id.titleTV);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The layout's web_view must be a ShineWebView, or this cast throws.
        webView = (ShineWebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new ShellWebViewClient(WebShellActivity.this, (byte) 0));
        webView.setWebChromeClient(new ShellChromeClient(WebShellActivity.this, (byte) 0));

        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setDomStorageEnabled(true);
            // setDisplayZoomControls needs API 11; pinch zoom stays on while the on-screen zoom
            // buttons are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }
        }

        WebShellActivity$MyJSInterface myInterface = new WebShellActivity$MyJSInterface(WebShellActivity.this);
        // The bridge is registered before loadUrl so the first page can already call it.
        webView.addJavascriptInterface(myInterface, "Shine");//开放Shine对象

        webView.loadUrl(url);
        // This must be assigned before any page callback runs, because the web view client and
        // resetProgress use the bar without a null check.
        progressBar = (ProgressBar) findViewById(R.id.web_load_progress_bar);
        errorView = findViewById(R.id.html_net_error_view);

        refreshButton = (Button) findViewById(R.id.html_refresh_button);
        refreshButton.setOnClickListener(new RetryClickListener(WebShellActivity.this));

    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first, and closes the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every close path, including the back button, the close arrow and the
        // JavaScript closeWebView.
        overridePendingTransition(
                R.anim.static_anim, R.anim.slide_right_out
        );
    }

    /**
     * Called on page start and finish. cancel stops further ticks, purge drops the cancelled task
     * from the timer queue, and null marks that no timer is running.
     */
    final void resetProgress() {
        progressBar.setProgress(0);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }
}

/*
 * WebView subclass placed in the web shell layout. Each of its five constructors passes its
 * arguments to the matching WebView constructor and keeps the given context.
 */
package com.cm.show.pages.webshell;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ShineWebView extends WebView {
    private Context context;

    /**
     * Inflation from XML uses this constructor, as the web shell layout does.
     */
    public ShineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ShineWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        this.context = context;
    }

    public ShineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The constructor taking a style resource exists in WebView only from Lollipop, hence the
     * target API mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShineWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public ShineWebView(Context context) {
        super(context);
        this.context = context;
    }
}

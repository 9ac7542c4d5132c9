/*
 * Shows one avatar full screen: start packs a Params into Intent extras, and onCreate reads them
 * back, picks the big URL or falls back to the small one, and hands the load to ImageLoader with a
 * listener holding this activity, while one close listener ends the page on a tap.
 */
package com.cm.show.pages.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

/**
 * Full-screen viewer of a user's avatar: a loading mark shows while the big picture loads. Any tap
 * closes it.
 */
public class BigIconActivity extends ShineBaseActivity {
    private static final String EXTRA_SMALL_URL = "extra_small_url";
    private static final String EXTRA_BIG_URL = "extra_big_url";
    private static final String EXTRA_FROM = "extra_from";

    View loadingView;
    ImageView iconView;
    /** 1 for one's own avatar, 2 for another user's; sent with the load report. */
    byte ifOther;

    public static void start(Activity activity, BigIconActivity$Params params) {
        // A missing or finishing activity, or null params, starts nothing.
        if (activity == null || activity.isFinishing() || params == null) {
            return;
        }
        Intent intent = new Intent(activity, BigIconActivity.class);
        intent.putExtra(EXTRA_SMALL_URL, params.smallUrl);
        intent.putExtra(EXTRA_BIG_URL, params.bigUrl);
        intent.putExtra(EXTRA_FROM, params.from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_icon);
        this.loadingView = findViewById(R.id.loading_progress_bar);
        this.iconView = (ImageView) findViewById(R.id.big_icon_img);
        BigIconCloseListener closeListener = new BigIconCloseListener(this);
        // The same listener is set on the container and on the image, so a tap on either reaches
        // it.
        findViewById(R.id.big_icon_container).setOnClickListener(closeListener);
        this.iconView.setOnClickListener(closeListener);

        Intent intent = getIntent();
        String smallUrl = intent.getStringExtra(EXTRA_SMALL_URL);
        String bigUrl = intent.getStringExtra(EXTRA_BIG_URL);
        // Defaults to 1, one's own avatar, when the extra is missing.
        this.ifOther = intent.getByteExtra(EXTRA_FROM, (byte) 1);
        // Without a big picture the small one is loaded in its place.
        String url = TextUtils.isEmpty(bigUrl) ? smallUrl : bigUrl;
        // With neither URL set, the loading mark is hidden and nothing is loaded, leaving the
        // image view as the layout sets it.
        if (TextUtils.isEmpty(url)) {
            this.loadingView.setVisibility(View.GONE);
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance(this).load(new KLoadContext<Bitmap>(url), new BigIconLoadListener(this));
    }
}

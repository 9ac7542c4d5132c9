/*
 * Share screen for a text caption rather than a video. It builds the captions from the user's
 * nickname, lists only apps currently available, and sends an SnsShareRequestPlain with a
 * SharePlainStateListener to SnsShareManager on a click. onShareResult posts each result to the
 * main thread. Once the shared flag is set, onStop hands RESULT_OK to the caller that started it
 * for result with code 4369. Opening, clicking and backing out are reported with actions 1, 3 and
 * 2.
 */
package com.cm.show.ui.act.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.share.SnsShare;
import com.cm.show.share.SnsShare$AppType;
import com.cm.show.share.SnsShareManager;
import com.cm.show.share.SnsShareRequest.Result;
import com.cm.show.share.SnsShareRequest.State;
import com.cm.show.share.SnsShareRequestPlain;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter.shine_share_app;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class SharePlainActivity extends ShineBaseActivity {

    public static void start(Activity activity) {
        activity.startActivityForResult(
                createIntent(activity, SharePlainActivity.class, (byte) 1), 4369);
    }

    /**
     * Parallel to labelResources and shareTypes: index i of each describes one app, seven in all,
     * with no Instagram entry.
     */
    private static int[] iconResources = new int[] {
        R.drawable.shine_share_facebook, R.drawable.shine_share_line, R.drawable.shine_share_path, R.drawable.shine_share_twitter,
        R.drawable.shine_share_whatsapp, R.drawable.shine_share_messenger, R.drawable.shine_share_more
    };
    private static int[] labelResources = new int[] {
        R.string.facebook, R.string.line, R.string.path, R.string.twitter, R.string.whatsapp, R.string.message,
        R.string.more
    };
    public static SnsShare$AppType[] shareTypes = new SnsShare$AppType[] {
        SnsShare$AppType.FACEBOOK, SnsShare$AppType.LINE, SnsShare$AppType.PATH,
        SnsShare$AppType.TWITTER, SnsShare$AppType.WHATSAPP, SnsShare$AppType.FACEBOOK_MESSENGER,
        SnsShare$AppType.DEFAULT
    };

    private ImageView exitButton;
    ShareAdapter adapter;

    /**
     * Caption for every app except Twitter, built in onCreate.
     */
    String shareText;
    private String shareTextTwitter;
    /**
     * Set by markShared; onStop turns it into RESULT_OK and clears it.
     */
    boolean shared;
    /**
     * The app of the most recently started share.
     */
    SnsShare currentShare;

    /**
     * Package-level access to the private report-code mapping.
     */
    static byte reportCodeFor(SnsShare$AppType appType) {
        return toReportCode(appType);
    }

    /**
     * Does nothing when the network check fails, the position is out of range or the app is not
     * available. Otherwise it starts the share and sends a click report with action 3 and the
     * app's code.
     */
    static void onShareItemClick(SharePlainActivity activity, int position) {
        if (activity.checkNetworkAvailable()) {
            ShareListItem item = activity.adapter.getItemAt(position);
            if (item != null) {
                SnsShare share = item.share;
                if (share != null && share.isAppAvailable()) {
                    activity.currentShare = share;
                    SnsShareRequestPlain request = new SnsShareRequestPlain();
                    request.share = share;
                    request.listener = new SharePlainStateListener(activity, (byte) 0);
                    SnsShareManager.getInstance().sharePlain(request);
                    ShineInfocReporter.reportShareApp(shine_share_app.of(activity.pageFrom), (byte) 3,
                            toReportCode(share.appType), 0);
                }
            }
        }
    }

    /**
     * Posts the result through MainThreadHandler so the runnable runs on the main thread.
     */
    static void onShareResult(SharePlainActivity activity, State state, Result result) {
        MainThreadHandler.post(new SharePlainResultRunnable(activity, result, state));
    }

    /**
     * Always returns true.
     */
    static boolean markShared(SharePlainActivity activity) {
        activity.shared = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // When the base class rejects the intent, adapter stays null, which onResume checks for.
        if (readPageFromIntent()) {
            String name = "";
            ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
            if (info != null) {
                name = info.getNickname();
            }
            // Both captions use the nickname, which stays empty when nobody is logged in; Twitter
            // gets its own template.
            shareText = getResources().getString(R.string.share_download_app_text, name);
            shareTextTwitter = getResources().getString(R.string.share_download_app_text_twitter, name);
            exitButton = (ImageView) findViewById(R.id.exit_iv);
            exitButton.setOnClickListener(new SharePlainBackClickListener(this));

            adapter = new ShareAdapter(this);
            adapter.setItems(buildShareItems());
            GridView gridView = (GridView) findViewById(R.id.share_btn_gridview);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new SharePlainItemClickListener(this));

            // Open report: action 1 with app code 0.
            ShineInfocReporter.reportShareApp(shine_share_app.of(pageFrom), (byte) 1, (byte) 0, 0);
        }
    }

    /**
     * Rebuilds the list so apps installed or removed while away appear in or vanish from the grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setItems(buildShareItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * RESULT_OK is set before super.onStop(). The flag is then cleared, so a later stop without a
     * new share does not set it again.
     */
    @Override
    public void onStop() {
        if (shared) {
            setResult(Activity.RESULT_OK);
            shared = false;
        }
        super.onStop();
    }

    @Override
    public final void applyEnterTransition() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.static_anim);
    }

    @Override
    public final void applyExitTransition() {
        overridePendingTransition(R.anim.static_anim, R.anim.slide_bottom_out);
    }

    /**
     * Unavailable apps are skipped, so grid positions can differ from array indexes; e.g. without
     * LINE, position 1 is PATH. Twitter gets shareTextTwitter and the others shareText.
     */
    private List<ShareListItem> buildShareItems() {
        List<ShareListItem> items = new ArrayList<ShareListItem>();
        for (int i = 0; i < shareTypes.length; i++) {
            SnsShare snsShare = new SnsShare(shareTypes[i]);
            if (snsShare.isAppAvailable()) {
                if (SnsShare$AppType.TWITTER == shareTypes[i]) {
                    snsShare.text = shareTextTwitter;
                } else {
                    snsShare.text = shareText;
                }

                ShareListItem item = new ShareListItem();
                item.iconRes = iconResources[i];
                item.labelRes = labelResources[i];
                item.share = snsShare;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Uses the same numbers as ShareActivity; types not listed here, such as INSTAGRAM and SAVE,
     * map to 0.
     */
    private static byte toReportCode(SnsShare$AppType appType) {
        int report = 0;
        switch (appType) {
        case FACEBOOK:
            report = 1;
            break;
        case LINE:
            report = 3;
            break;
        case PATH:
            report = 5;
            break;
        case TWITTER:
            report = 6;
            break;
        case WHATSAPP:
            report = 4;
            break;
        case FACEBOOK_MESSENGER:
            report = 7;
            break;
        case DEFAULT:
            report = 8;
            break;
        default:
            break;
        }
        return (byte) report;
    }

    /**
     * Back report: action 2, sent before the base class handles the back press.
     */
    @Override
    public void onBackPressed() {
        ShineInfocReporter.reportShareApp(shine_share_app.of(pageFrom), (byte) 2, (byte) 0, 0);
        super.onBackPressed();
    }
}

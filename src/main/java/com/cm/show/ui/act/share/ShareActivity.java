/*
 * Screen that lets the user share one video to a grid of social apps. start() packs the video and
 * poster details into the intent, and onCreate reads them back, builds the share captions and
 * fills a ShareAdapter. A grid click builds an SnsShareRequest whose callback is a
 * ShareActivityStateListener and queues it on SnsShareManager's handler. onShareStateChanged turns
 * each state change into a runnable posted on the activity's Handler. The flags isNet,
 * facebookShared and reportOnBack are package-visible and are flipped through the static
 * accessors.
 */
package com.cm.show.ui.act.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.pages.detail.view.ShareToFacebookDialog;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.share.SnsShare;
import com.cm.show.share.SnsShare$AppType;
import com.cm.show.share.SnsShareManager;
import com.cm.show.share.SnsShareReport;
import com.cm.show.share.SnsShareRequest;
import com.cm.show.share.SnsShareRequest.Builder;
import com.cm.show.share.SnsShareRequest.Result;
import com.cm.show.share.SnsShareRequest.State;
import com.cm.show.ui.dialog.ShareProcessingDialog;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends ShineBaseActivity {

    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Starts nothing and returns false when videoUrl is null or empty. Otherwise it stores the
     * five values under the keys readPageFromIntent reads back and returns true; isNet tells
     * whether videoUrl is a remote URL or a local file.
     */
    public static boolean start(Context context, String videoUrl, String posterUsername, String videoDesc, boolean isMyVideo, boolean isNet) {
        boolean started = false;
        if (!TextUtils.isEmpty(videoUrl)) {
            Intent intent = createIntent(context, ShareActivity.class, (byte) 0);
            intent.putExtra("key_video_url", videoUrl);
            intent.putExtra("key_video_desc", videoDesc);
            intent.putExtra("key_video_username", posterUsername);
            intent.putExtra("key_video_self", isMyVideo);
            intent.putExtra("key_is_net", isNet);

            context.startActivity(intent);
            started = true;
        }
        return started;
    }

    private ImageView exitButton;
    ShareAdapter shareAdapter;
    /**
     * The last request built by onShareItemClick; each click replaces it.
     */
    SnsShareRequest shareRequest;
    /**
     * Created in onCreate on the main thread, so state callbacks post their UI runnables here
     * instead of touching views directly.
     */
    Handler handler;
    /**
     * Created lazily by ensureProcessingDialog and reused for download, save and share progress.
     */
    ShareProcessingDialog processingDialog;
    /**
     * Created lazily by showFacebookDialog with the caption built in onCreate.
     */
    ShareToFacebookDialog facebookDialog;

    /**
     * A remote URL when isNet is true, otherwise a local file path.
     */
    String videoUrl;
    private String videoDesc;
    private String videoUsername;

    private boolean videoSelf;

    /**
     * Defaults to true when the intent lacks the extra; clearNetFlag clears it.
     */
    boolean isNet;
    /**
     * 分享文案
     */
    String selfShareDesc;

    /**
     * Same template as selfShareDesc but with the quoted video description left blank; only the
     * Twitter item uses it.
     */
    private String twitterShareDesc;

    /**
     * Set by markFacebookShared and copied into every request built after that.
     */
    boolean facebookShared;
    /**
     * When true, a back press sends SnsShareReport.report(1); disableReportOnBack turns it off.
     */
    boolean reportOnBack = true;

    /**
     * Handles a grid tap. Out-of-range positions and items without a share are ignored, and an
     * unavailable target app gets a not-found toast. For remote videos, a failed network check
     * stops it. Otherwise it records the report code, opens the progress dialog and queues the
     * request.
     */
    static void onShareItemClick(ShareActivity activity, int position) {
        ShareListItem item = activity.shareAdapter.getItemAt(position);
        if (item != null) {
            SnsShare share = item.share;
            if (share != null) {
                SnsShare$AppType appType = share.appType;
                if (share.isAppAvailable()) {
                    if (!activity.isNet || activity.checkNetworkAvailable()) {
                        int reportCode;
                        // Maps the app to its report code, e.g. TWITTER gives 6 and SAVE gives 9,
                        // while unlisted types give 0; SharePlainActivity uses the same numbers
                        // for the types both lists share.
                        switch (appType) {
                            case SAVE:
                                reportCode = 9;
                                break;
                            case INSTAGRAM:
                                reportCode = 2;
                                break;
                            case FACEBOOK:
                                reportCode = 1;
                                break;
                            case LINE:
                                reportCode = 3;
                                break;
                            case PATH:
                                reportCode = 5;
                                break;
                            case TWITTER:
                                reportCode = 6;
                                break;
                            case WHATSAPP:
                                reportCode = 4;
                                break;
                            case FACEBOOK_MESSENGER:
                                reportCode = 7;
                                break;
                            case DEFAULT:
                                reportCode = 8;
                                break;
                            default:
                                reportCode = 0;
                                break;
                        }
                        SnsShareReport.setShareTo((byte) reportCode);
                        SnsShareReport.markStart();
                        // Remote videos begin with a download, so the dialog opens at 0 with the
                        // downloading tip. Local videos go straight to the save or share tip
                        // through showProgress.
                        if (activity.isNet) {
                            activity.ensureProcessingDialog();
                            activity.processingDialog.show();
                            activity.processingDialog.setProgress(0.0F);
                            activity.processingDialog.tipTv.setText(R.string.downloading_video_tip);
                        } else if (SnsShare$AppType.SAVE == appType) {
                            activity.showProgress(R.string.save_in_progress_tip);
                        } else {
                            activity.showProgress(R.string.sharing_the_video_tip);
                        }
                        // The builder's request is filled through SnsShareRequest's static setters
                        // before build(); SAVE targets are also marked as a save.
                        Builder builder = new Builder();
                        SnsShareRequest.setVideoUrl(builder.request, activity.videoUrl);
                        SnsShareRequest.setNet(builder.request, activity.isNet);
                        SnsShareRequest.setFacebookShared(builder.request, activity.facebookShared);
                        SnsShareRequest.setCallback(builder.request, new ShareActivityStateListener(activity, (byte) 0));
                        SnsShareRequest.setShare(builder.request, share);
                        if (SnsShare$AppType.SAVE == appType) {
                            SnsShareRequest.markSave(builder.request);
                        }
                        activity.shareRequest = builder.build();
                        SnsShareManager manager = SnsShareManager.getInstance();
                        SnsShareRequest request = activity.shareRequest;
                        if (request != null && request.isValid()) {
                            // Message code 1 with the request in obj queues the share on the
                            // manager's handler instead of running it inside this click.
                            Message message = manager.handler.obtainMessage(1);
                            message.obj = request;
                            manager.handler.sendMessage(message);
                        }
                    }
                } else {
                    // The toast text is the app's label followed by the not-found tip.
                    CustomToast.showText(activity.getResources().getString(item.labelRes)
                            .concat(activity.getResources().getString(R.string.app_cannot_be_found_tip)));
                }
            }
        }
    }

    /**
     * Several branches can fire for one call. For example, FAILURE with state FINISH posts both
     * the failure toast and the finish runnable. Every branch posts to handler rather than
     * updating views itself.
     */
    static void onShareStateChanged(ShareActivity activity, State state, Result result, Object data) {
        // A failed watermark step gets no failure toast here.
        if (Result.FAILURE == result && State.WATERMARK_FINISH != state) {
            activity.handler.post(new ShareFailedToastRunnable(activity, state));
        }
        if (State.FINISH == state || State.SAVE == state) {
            activity.handler.post(new ShareFinishRunnable(activity, state, result));
        }
        // A successful download carries a path string in data, which the tip runnable receives.
        if (State.DOWNLOAD_FINISH == state && Result.SUCCESS == result && data instanceof String) {
            String path = (String) data;
            activity.handler.post(new ShareTipRunnable(activity, path));
        }
        if (State.WATERMARK_FINISH == state && Result.SUCCESS == result && data instanceof String) {
            String path = (String) data;
            activity.handler.post(new ShareUpdateRunnable(activity, path));
        }
        // Download and watermark progress both feed the same progress runnable with their Float
        // value.
        if ((State.DOWNLOAD_PROGRESS == state || State.WATERMARK_PROGRESS == state) && data instanceof Float) {
            Float progress = (Float) data;
            activity.handler.post(new ShareProgressRunnable(activity, progress));
        }
        // FACEBOOK_FINISH passes its text to ShareDismissRunnable.
        if (State.FACEBOOK_FINISH == state && data instanceof String) {
            String text = (String) data;
            activity.handler.post(new ShareDismissRunnable(activity, text));
        }
    }

    /**
     * Stops onBackPressed from sending its back report; always returns false.
     */
    static boolean disableReportOnBack(ShareActivity activity) {
        activity.reportOnBack = false;
        return false;
    }

    static void showProgressTip(ShareActivity activity, int resId) {
        activity.showProgress(resId);
    }

    /**
     * Treats videoUrl as local from here on, so later clicks skip the network check and the
     * download stage; always returns false.
     */
    static boolean clearNetFlag(ShareActivity activity) {
        activity.isNet = false;
        return false;
    }

    /**
     * Makes later requests carry facebookShared set to true; always returns true.
     */
    static boolean markFacebookShared(ShareActivity activity) {
        activity.facebookShared = true;
        return true;
    }

    /**
     * Builds the dialog once with selfShareDesc and its listener, then reuses it on later calls.
     */
    static void showFacebookDialog(ShareActivity activity) {
        if (activity.facebookDialog == null) {
            activity.facebookDialog = new ShareToFacebookDialog(activity, activity.selfShareDesc);
            activity.facebookDialog.componentClickListener = new FacebookShareClickListener(activity);
        }
        activity.facebookDialog.show();
    }

    /**
     * Everything after the layout depends on readPageFromIntent; when it returns false, handler
     * and shareAdapter stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        if (readPageFromIntent()) {
            handler = new Handler();
            // With no logged-in user the name in the captions stays empty.
            String name = "";
            ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
            if (info != null) {
                name = info.getNickname();
            }
            String description;
            // A non-empty description is quoted and followed by a dash, e.g. Fun becomes 'Fun' - ;
            // an empty one adds nothing.
            if (TextUtils.isEmpty(videoDesc)) {
                description = "";
            } else {
                description = "'" + videoDesc + "'" + " - ";
            }
            Resources resources = getResources();
            // Own videos use the self template with description and user name. Other videos use
            // the other template, which also names the poster.
            if (videoSelf) {
                selfShareDesc = resources.getString(R.string.share_self_desc, description, name);
                twitterShareDesc = resources.getString(R.string.share_self_desc, "", name);
            } else {
                selfShareDesc = resources.getString(R.string.share_other_desc, description, videoUsername, name);
                twitterShareDesc = resources.getString(R.string.share_other_desc, "", videoUsername, name);
            }

            exitButton = (ImageView) findViewById(R.id.exit_iv);
            exitButton.setOnClickListener(new BackButtonClickListener(this));
            shareAdapter = new ShareAdapter(this);
            shareAdapter.setItems(buildShareItems());
            GridView gridView = (GridView) findViewById(R.id.share_btn_gridview);
            gridView.setAdapter(shareAdapter);
            gridView.setOnItemClickListener(new ShareActivityItemClickListener(this));
            SnsShareReport.reportAsync();
        }
    }

    /**
     * Redraws the grid so the unavailable masks follow apps installed or removed while the screen
     * was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the share report and drops the adapter's and dialogs' context and listener references
     * before the base teardown.
     */
    @Override
    public void onDestroy() {
        SnsShareReport.reset();
        shareAdapter.context = null;
        shareAdapter.items.clear();
        if (facebookDialog != null) {
            facebookDialog.componentClickListener = null;
            facebookDialog.context = null;
        }
        if (processingDialog != null) {
            processingDialog.context = null;
        }
        super.onDestroy();
    }

    /**
     * Forwards every activity result to ShareTool after the base class handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareTool.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (reportOnBack) {
            SnsShareReport.report(1);
        }
        super.onBackPressed();
    }

    @Override
    public final void applyEnterTransition() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.static_anim);
    }

    /**
     * Reads the extras only when the base class accepts the intent; when missing, isNet defaults
     * to true and videoSelf to false.
     */
    @Override
    public final boolean readPageFromIntent() {
        boolean is_read = false;
        if (super.readPageFromIntent()) {
            Intent intent = getIntent();
            videoUrl = intent.getStringExtra("key_video_url");
            videoDesc = intent.getStringExtra("key_video_desc");
            videoUsername = intent.getStringExtra("key_video_username");
            isNet = intent.getBooleanExtra("key_is_net", true);
            videoSelf = intent.getBooleanExtra("key_video_self", false);
            is_read = true;
        }
        return is_read;
    }

    /**
     * The three arrays are parallel, so index i gives the icon, label and app of one cell, eight
     * in all. Apps that are not available stay in the grid and are masked by the adapter. Twitter
     * gets twitterShareDesc and every other item gets selfShareDesc.
     */
    private List<ShareListItem> buildShareItems() {
        List<ShareListItem> items = new ArrayList<ShareListItem>();
        final int[] iconId = new int[] {
                R.drawable.shine_share_instagram, R.drawable.shine_share_facebook, R.drawable.shine_share_line,
                R.drawable.shine_share_path, R.drawable.shine_share_twitter, R.drawable.shine_share_whatsapp,
                R.drawable.shine_share_messenger, R.drawable.shine_share_more
        };
        final int[] label = new int[] {
                R.string.instagram, R.string.facebook, R.string.line, R.string.path, R.string.twitter, R.string.whatsapp,
                R.string.message, R.string.more
        };
        final SnsShare$AppType[] appType = new SnsShare$AppType[] {
                SnsShare$AppType.INSTAGRAM, SnsShare$AppType.FACEBOOK, SnsShare$AppType.LINE,
                SnsShare$AppType.PATH, SnsShare$AppType.TWITTER, SnsShare$AppType.WHATSAPP,
                SnsShare$AppType.FACEBOOK_MESSENGER, SnsShare$AppType.DEFAULT
        };
        int size = iconId.length;
        for (int i = 0; i < size; i++) {
            SnsShare snsShare = new SnsShare(appType[i]);
            if (SnsShare$AppType.TWITTER == appType[i]) {
                snsShare.text = twitterShareDesc;
            } else {
                snsShare.text = selfShareDesc;
            }

            ShareListItem item = new ShareListItem();
            item.iconRes = iconId[i];
            item.labelRes = label[i];
            item.share = snsShare;
            items.add(item);
        }
        return items;
    }

    /**
     * The showing check must come before show(), which makes it true. A dialog already open, e.g.
     * from the download stage, gets the tip prefixed with [2/2]. Progress restarts at 0 either
     * way.
     */
    private void showProgress(int resId) {
        ensureProcessingDialog();
        String text = processingDialog.isShowing() ? "[2/2] " + getResources().getString(resId) :
                getResources().getString(resId);
        processingDialog.show();
        processingDialog.setProgress(0);
        processingDialog.tipTv.setText(text);
    }

    /**
     * Creates the dialog once and wires its cancel listener; both show paths in this class call
     * this first.
     */
    final void ensureProcessingDialog() {
        if (processingDialog == null) {
            processingDialog = new ShareProcessingDialog(this);
            processingDialog.listener = new ShareCancelListener(this);
        }
    }
}

/*
 * Decides whether to show a cloud-configured dialog and, when it is shown, displays a cached
 * static picture behind a WebP animation, plus a description and a detail button that opens a tag
 * page. All content comes from cloud data in group 2, section "star_dialog", read through small
 * static getters that return an empty string when data is missing. showStarDialog is the only
 * entry point: it checks that the static picture is cached, consults two stored flags in
 * ServiceConfigManager, then creates the dialog, attaches a click listener and records that it was
 * shown. Taps report back through OnComponentClickListener with the ComponentId bytes.
 */
package com.cm.show.pages.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.cache.KFileCacheManager;
import com.cm.common.common.DimenUtils;
import com.cm.crash.Md5Util;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.pages.tagcollect.model.TagActivityDataCache;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.ui.anim.BirdLoadingView;
import com.cm.show.ui.anim.BirdLoadingView$2;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;

import java.io.File;

public class ShowStarDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = ShowStarDialog.class.getSimpleName();

    /**
     * Byte codes passed to onComponentClick to say which control was tapped.
     */
    public static final class ComponentId{
        public static final byte CLOSE_IV = 1;
        public static final byte DETAIL_BTN = 2;
    }

    public static interface OnComponentClickListener{
        public void onComponentClick(byte componentId);
    }

    /**
     * Set to null in onDetachedFromWindow, so nothing may use it after the window detaches.
     */
    private Context context;
    private RelativeLayout containerLayout;
    private InstrumentedDraweeView webpView;
    private TextView descText;
    private TextView detailBtn;
    private ImageView closeIv;
    private ShowStarDialog.OnComponentClickListener componentClickListener;
    private PerfListener perfListener;
    BirdLoadingView birdLoadingView;

    /**
     * Shows the dialog at most once per cloud enable cycle. Does nothing for a null or finishing
     * activity, or when the static picture is not yet in the file cache.
     */
    public static void showStarDialog(Activity activity, boolean fromPublish){

        if(activity == null || activity.isFinishing()){
            return;
        }

        // source ends up 1 when the tag cache already holds the special tag's hash tag and 2
        // otherwise; the starting value is always overwritten.
        int source = 1;

        if(TagActivityDataCache.getInstance().hasTag(buildSpecialTagInfo().getHashTag())){
            source = 1;
        }else{
            source = 2;
        }

        // from is 2 when opened after publishing and 1 otherwise; both bytes go to the click
        // listener and to the popup report.
        byte from = (byte) (fromPublish ? 2 : 1);

        ServiceConfigManager configManager = ServiceConfigManager.getInstance();

        // The path is only computed, not downloaded, so the dialog waits until the static picture
        // already sits in the file cache.
        String path = getCacheFilePath(getStaticPicUrl());

        File localFile = new File(path);

        boolean willShow = false;
        if(localFile.exists()){
            // First time: shows only when the cloud flag is on and both the WebP URL and the
            // description are non-empty.
            if(!configManager.getBoolean("star_dialog_has_show",false)){
                willShow = isEnabled();
                if(willShow && (TextUtils.isEmpty(getWebpAnimUrl())||TextUtils.isEmpty(getTagDesc()))){
                    willShow = false;
                }
            }else{
                // After a first showing, it shows again only when the cloud flag is on while the
                // stored available flag is false. Example: shown (available true), then a check
                // with the cloud flag off (available false), then the flag back on, and it shows
                // once more.
                boolean dialogAvailable = configManager.getBoolean("star_dialog_available",false);
                if(isEnabled()){
                    if(dialogAvailable !=isEnabled() && !(TextUtils.isEmpty(getWebpAnimUrl())||TextUtils.isEmpty(getTagDesc()))){
                        willShow = true;
                    }
                }
            }
        }
        if(willShow){
            ShowStarDialog dialog = new ShowStarDialog(activity);
            dialog.componentClickListener = new StarDialogClickListener((byte)source,from);
            dialog.show();
            ShineInfocReporter.reportPopupStatic((byte)1,(byte)source,from);

            // Both flags are set after showing, so later calls with an unchanged cloud flag do not
            // show it again.
            ServiceConfigManager.getInstance().putBoolean("star_dialog_has_show",true);
            ServiceConfigManager.getInstance().putBoolean("star_dialog_available", true);
        }else{
            // Recording the off state is what lets a later re-enable show the dialog again.
            if(!isEnabled()){
                ServiceConfigManager.getInstance().putBoolean("star_dialog_available", false);
            }
        }
    }

    /**
     * Private: instances come only from showStarDialog, which sets the listener right after
     * construction and before show.
     */
    private ShowStarDialog (Context context){
        super(context, R.style.ShowStarDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_show_star);

        // Taps outside the dialog are ignored, so the close icon and the detail button are the
        // on-screen ways to dismiss it.
        setCanceledOnTouchOutside(false);

        containerLayout = (RelativeLayout)findViewById(R.id.containerLayout);
        containerLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, Color.WHITE,Color.WHITE, DimenUtils.dipToPx(context,0.0f))));
        webpView = (InstrumentedDraweeView)findViewById(R.id.webpView);
        descText = (TextView)findViewById(R.id.descTv);
        detailBtn = (TextView)findViewById(R.id.detailBtn);
        detailBtn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, Color.parseColor("#F18475"), Color.parseColor("#F18475"),DimenUtils.dipToPx(context,4.0f))));
        closeIv = (ImageView)findViewById(R.id.closeIv);
        birdLoadingView = (BirdLoadingView)this.findViewById(R.id.birdLoadingView);

        webpView.setOutListener(new StarDialogPicListener(this));

        perfListener = new StarDialogPerfListener(this);

        String desc = getTagDesc();

        // The button text defaults to the string resource and is replaced by the cloud value when
        // one is set.
        String defaultDetailBtnDesc = this.context.getResources().getString(R.string.show_star_dialog_btn_desc);

        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String value = cloudData.getValue(2, "star_dialog", "star_dialog_btn_desc");
            defaultDetailBtnDesc = TextUtils.isEmpty(value) ? defaultDetailBtnDesc : value;
        }

        String detailBtnDesc = defaultDetailBtnDesc;

        // An empty description keeps the text from the layout.
        if(!TextUtils.isEmpty(desc)){
            descText.setText(desc);
        }

        if(!TextUtils.isEmpty(detailBtnDesc)){
            detailBtn.setText(detailBtnDesc);
        }

        String webpUrl = getWebpAnimUrl();

        String staticPicUrl = getStaticPicUrl();

        // The cached static picture is set as the WebP view's background so an image shows while
        // the animation loads; the loading bird starts before the animation is bound.
        String staticPicPath = getCacheFilePath(staticPicUrl);
        if(!TextUtils.isEmpty(staticPicPath)){
            BitmapDrawable bitmapDrawable = new BitmapDrawable(staticPicPath);
            webpView.setBackgroundDrawable(bitmapDrawable);
        }

        birdLoadingView.start();
        webpView.bind(webpUrl, null, perfListener, true);

        detailBtn.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        // Stretches the window to full width and pins it to the top of the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

        lp.gravity = android.view.Gravity.TOP;

        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Close dismisses and then notifies, through the listener read before dismiss, because
            // detaching drops it. Detail notifies, opens the tag page and then dismisses.
            case R.id.closeIv:
                OnComponentClickListener listener = componentClickListener;
                dismiss();
                if(listener != null){
                    listener.onComponentClick(ComponentId.CLOSE_IV);
                }
                break;
            case R.id.detailBtn:
                if(componentClickListener != null){
                    componentClickListener.onComponentClick(ComponentId.DETAIL_BTN);
                }
                // The tag page's start color is the current shine card color, or 0 when the
                // dispatcher returns null.
                CameraTagInfo specialTagInfo = buildSpecialTagInfo();
                RandomColorDispatcher$ShineCardColor shineCardColor =
                        MainShinePagerColorDispatcher.getInstance().getShineCardColor(null);
                int startColor = shineCardColor == null ? 0 : shineCardColor.color;
                TagMainActivity.start(context,specialTagInfo,startColor,"1");
                dismiss();
                break;
        }
    }

    /**
     * Builds the file cache directory, a separator and Md5Util's digest of the URL; it does not
     * check that the file exists.
     */
    private static String getCacheFilePath(String imgURL) {
        StringBuilder sb = new StringBuilder();
        KFileCacheManager fileCacheManager = KFileCacheManager.getInstance();
        sb.append(fileCacheManager.cacheDir != null ? fileCacheManager.cacheDir.getAbsolutePath() : null)
                .append(File.separator).append(Md5Util.md5OfString(imgURL));
        return sb.toString();
    }

    private static String getTagDesc() {
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String value = cloudData.getValue(2, "star_dialog", "star_dialog_tag_desc");
            return TextUtils.isEmpty(value) ? "" : value;
        }
        return "";
    }

    public static String getStaticPicUrl() {
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String value = cloudData.getValue(2, "star_dialog", "star_dialog_static_pic_url");
            return TextUtils.isEmpty(value) ? "" : value;
        }
        return "";
    }

    private static String getWebpAnimUrl() {
        CloudData cloudData3 = CloudManager.getInstance().cloudData;
        if (cloudData3 != null) {
            String value3 = cloudData3.getValue(2, "star_dialog", "star_dialog_webp_anim");
            return TextUtils.isEmpty(value3) ? "" : value3;
        }
        return "";
    }

    /**
     * Only the value "1", in any letter case, enables the dialog. Missing cloud data or any other
     * value means disabled.
     */
    private static boolean isEnabled() {
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String value = cloudData.getValue(2, "star_dialog", "star_dialog_enable");
            return "1".equalsIgnoreCase(value);
        } else {
            return false;
        }
    }

    /**
     * Shared lookup for the special-tag keys; null or empty values become "".
     */
    private static String getCloudValue(String key){
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if(cloudData != null){
            String value = cloudData.getValue(2, "star_dialog", key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
        return "";
    }

    /**
     * Fills each CameraTagInfo field from its own special-tag cloud key, with "" when a key is
     * unset. It is rebuilt on every call, both in showStarDialog and on detail taps.
     */
    private static CameraTagInfo buildSpecialTagInfo(){
        CameraTagInfo tag=new CameraTagInfo();
        tag.name=getCloudValue("star_dialog_special_tag_id");
        tag.tag=getCloudValue("star_dialog_special_tag_name");
        tag.description=getCloudValue("star_dialog_special_tag_desc");
        tag.previewUrl=getCloudValue("star_dialog_special_tag_type");
        tag.thumbUrl=getCloudValue("star_dialog_special_tag_cnt");
        tag.coverUrl=getCloudValue("star_dialog_special_tag_url");
        tag.linkUrl=getCloudValue("star_dialog_special_tag_button");
        tag.iconUrl=getCloudValue("star_dialog_special_tag_comment");
        return tag;
    }

    /**
     * Drops the listener and the context when the window detaches, so later callbacks reach
     * neither. It also stops the loading animation and posts one more runnable to the loading
     * view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.componentClickListener = null;
        this.context = null;
        if (birdLoadingView != null) {
            birdLoadingView.stop();
            birdLoadingView.post(new BirdLoadingView$2(birdLoadingView));
        }
    }
}

/*
 * Plays back one saved draft video and lets the user edit its description, add a tag marker,
 * delete the draft or upload it. The record arrives as a Parcelable extra under key_draft_rec,
 * which readPageFromIntent reads during onCreate, and the video player follows the resume, pause
 * and destroy lifecycle. Changes leave through MainDataCacheMgr messages: an edited description is
 * saved on back, and deleting sends the record's path. Each report says whether the description is
 * empty, tagged or plain, and whether the tag button was used.
 */
package com.cm.show.ui.act.draft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.uicomm.Mp4Viewer;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.act.camera.CameraBottomButtonLayout;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.component.ChangeableRelativeLayout;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.util.TagUtils;
import com.cmcm.shine.R;

public class DraftPreviewActivity extends ShineBaseActivity implements View.OnClickListener {

    public static void start(Context context, DraftRec draftRec) {
        // Nothing starts when draftRec is null; the extra key must match the one read in
        // readPageFromIntent.
        Intent intent = createIntent(context, DraftPreviewActivity.class, (byte) 0);
        if (draftRec == null) {
            return;
        }
        intent.putExtra("key_draft_rec", draftRec);
        context.startActivity(intent);
    }

    DraftRec draftRec; // 草稿箱记录

    EditText descEdit;

    private Mp4Viewer mp4Viewer;

    private CameraBottomButtonLayout bottomLayout; // 底部布局

    AlertDialog deleteDialog; // 删除提示框

    RelativeLayout mediaContainer;

    /**
     * Set once the tag button is tapped and sent with every later report.
     */
    private boolean tagTipClicked;

    // 调整视频容器的上边距
    static void setMediaTopMargin(DraftPreviewActivity activity, int topMargin) {
        // The params are changed and set back so the new top margin triggers a fresh layout pass.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.mediaContainer.getLayoutParams();
        params.topMargin = topMargin;
        activity.mediaContainer.setLayoutParams(params);
    }

    // 显示删除提示框
    static void showDeleteDialog(DraftPreviewActivity activity) {
        // The dialog is built on the first call and reused afterwards.
        if (activity.deleteDialog == null) {
            View view = View.inflate(activity, R.layout.detail_shine_delete_dialog, null);
            activity.deleteDialog = new AlertDialog.Builder(activity).create();
            activity.deleteDialog.setView(view);
            activity.deleteDialog.setCancelable(true);
            view.findViewById(R.id.cancel_button).setOnClickListener(new DismissDialogListener(activity));
            view.findViewById(R.id.ok_button).setOnClickListener(new DismissAndRefreshListener(activity));
        }
        activity.deleteDialog.show();
    }

    // 删除当前草稿并关闭页面
    static void deleteDraft(DraftPreviewActivity activity) {
        if (activity.draftRec != null) {
            // The delete is posted with the path alone, and the page closes whether or not there
            // was a record.
            MainDataCacheMgr.getInstance().postMessage((byte) 3, (byte) 7, activity.draftRec.getPath());
        }
        activity.finishWithAnimation();
    }

    /**
     * The draft list is read again, so every page showing drafts or their count follows the
     * change.
     */
    static void refreshDrafts(DraftPreviewActivity activity) {
        MainDataCacheMgr.getInstance().postMessage((byte) 3, (byte) 4, null);
    }

    /**
     * The draft went to upload: the keyboard closes and the upload is reported (action 1).
     */
    final void onShareDone() {
        hideKeyboard();
        reportEvent((byte) 1);
    }

    static void reportEventOf(DraftPreviewActivity activity) {
        // Action 5 is reported with the current description state.
        activity.reportEvent((byte) 5);
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // Page source 26 is set before the base onCreate2 runs.
        setPageFrom((byte) 26);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draft_preview);
        ChangeableRelativeLayout root = (ChangeableRelativeLayout) findViewById(R.id.rootLayout);
        // Taps on the root background reach onClick and close the keyboard; size changes go to
        // SizeChangedListener.
        root.setOnClickListener(this);
        root.setOnSizeChangedListener(new SizeChangedListener(this));

        mp4Viewer = (Mp4Viewer) findViewById(R.id.mp4_view);
        mp4Viewer.setSupportAudio(true);

        View coverView = findViewById(R.id.coverView);
        // The cover gradient runs vertically from fully transparent to opaque black.
        coverView.setBackgroundDrawable(new ShapeDrawable(
                new LinearGradientRectShape(LinearGradientRectShape.Gravity.VERTICAL,
                        Color.parseColor("#00000000"), Color.parseColor("#FF000000"))));
        // 返回键
        findViewById(R.id.back_iv).setOnClickListener(this);
        // #
        findViewById(R.id.tag_tip_btn).setOnClickListener(this);

        // 文字描述
        descEdit = (EditText) findViewById(R.id.desc_et);
        descEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        // 底按钮栏
        bottomLayout = (CameraBottomButtonLayout) findViewById(R.id.bottom_btn_layout);
        bottomLayout.setStatus((byte) 6);
        bottomLayout.setOnClickComponentListener(
                new BottomButtonListener(this));

        this.mediaContainer = (RelativeLayout) findViewById(R.id.mp4_container);

        int screenWidth = DimenUtils.getScreenWidth(this);
        int screenHeight = DimenUtils.getScreenHeight(this);
        // The preview height is width / 0.75, a 3:4 frame, so a width of 1080 px gives a height of
        // 1440 px.
        int previewHeight = (int) (screenWidth / 0.75F);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mediaContainer.getLayoutParams();
        params.width = screenWidth;
        params.height = previewHeight;
        mediaContainer.setLayoutParams(params);

        // The bottom bar takes the rest of the screen, for example 1920 - 1440 = 480 px; a screen
        // shorter than the preview gets 0 instead of a negative height.
        int bottomHeight = screenHeight - previewHeight;
        if (bottomHeight < 0) {
            bottomHeight = 0;
        }

        ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
        bottomParams.width = screenWidth;
        bottomParams.height = bottomHeight;
        bottomLayout.setLayoutParams(bottomParams);

        // 解析上个页面的传递数据
        readPageFromIntent();

        // 初始化数据
        if (draftRec != null) {
            // The return value of readPageFromIntent is not used; without a record, neither the
            // video nor the text is set.
            mp4Viewer.setVideoUrl(draftRec.getPath());
            descEdit.setText(draftRec.getDesc());
        }
    }

    @Override
    public final boolean readPageFromIntent() {
        // Returns false when the base class fails to read its data or the record extra is absent;
        // the record is read only after the base call succeeds.
        boolean succ = super.readPageFromIntent();
        if (succ == false) {
            return false;
        }

        draftRec = (DraftRec) getIntent().getParcelableExtra("key_draft_rec");
        return draftRec != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the page: it plays on resume, pauses on pause, and the player is
        // released in onDestroy after the base call.
        mp4Viewer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        mp4Viewer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mp4Viewer.release();
    }

    @Override
    public void onBackPressed() {
        if (draftRec != null) {
            boolean modify = false;
            // Descriptions are compared after trimming, so a stored "hi" and a typed " hi " count
            // as unchanged and nothing is saved.
            if (!draftRec.getDesc().equals(descEdit.getText().toString().trim())) {
                modify = true;
                draftRec.setDesc(descEdit.getText().toString().trim());
            }
            if(modify){
                // A changed description also stamps the current time as the record's date before
                // the record is posted with message (3, 8).
                draftRec.setDate(System.currentTimeMillis());
                MainDataCacheMgr.getInstance().postMessage((byte) 3,
                        (byte) 8, draftRec);
            }
        }

        super.onBackPressed();


        // Action 4 is reported after the base back handling.
        reportEvent((byte) 4);
    }

    final void hideKeyboard() {
        // Any failure in getting or using the input method manager is swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(descEdit.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public final void applyZoom(boolean didEnlarge) {
        // Enlarging lowers the volume to 0.25 on both channels; otherwise it is set to 0.5.
        if (didEnlarge) {
            if (mp4Viewer != null) {
                mp4Viewer.setVolume(0.25F, 0.25F);
            }
        } else {
            if (mp4Viewer != null) {
                mp4Viewer.setVolume(0.5f, 0.5f);
            }
        }
    }

    final void reportEvent(byte action) {
        // descState is 1 for empty text, 2 when TagUtils.getTags finds at least one tag, and 3 for
        // text without tags; for example, input of only spaces trims to empty and gives 1.
        String desc = descEdit.getText().toString().trim();

        int descState;
        if (TextUtils.isEmpty(desc)) {
            descState = 1;
        } else {
            descState = TagUtils.getTags(desc).size() > 0 ? 2 : 3;
        }

        ShineInfocReporter.reportCameraPageUpload((byte) 10,
                draftRec.getFilter_type(), action, (byte) descState, false, tagTipClicked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;

            case R.id.tag_tip_btn:
                // Appends "#" at the end, focuses the field, moves the cursor after it and asks
                // for the keyboard; the flag is kept for later reports.
                descEdit.append("#");
                descEdit.requestFocusFromTouch();
                descEdit.setSelection(descEdit.getText().length());
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(descEdit, 0);
                } catch (Exception e) {
                }
                tagTipClicked = true;
                break;

            case R.id.rootLayout:
                hideKeyboard();
                break;
        }
    }
}

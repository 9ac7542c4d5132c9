/*
 * Lets the user pick interest tags, either during registration or while editing a profile, as
 * chosen by the isEditTag intent extra. onCreate seeds the list with the built-in defaults, draws
 * each tag as a check box in a FlowLayout, and asks PersonalDetailDataManager for the server's
 * tags. That reply arrives over EventBus as ShineGetRegisterTagEvent; its names are appended and
 * the chips are rebuilt. Each toggle goes through applyTagState, which keeps selectedTags and its
 * Gson JSON in step. The OK button uploads that JSON, and the ShineUploadRegisterTagEvent reply
 * either updates the cached user or leads on to the main page.
 */
package com.cm.show.pages.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.util.GenderUtil;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.pages.personal.event.ShineGetRegisterTagEvent;
import com.cm.show.pages.personal.event.ShineUploadRegisterTagEvent;
import com.cm.show.pages.personal.event.ShineUploadTagEvent;
import com.cm.show.pages.personal.model.RegisterTagData;
import com.cm.show.pages.personal.view.FlowLayout;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChooseTagActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private TextView okButton;
    private TextView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private FlowLayout tagFlowLayout;
    /**
     * Tags currently shown as chosen. The list is replaced on every rebuild and mirrored into
     * selectedTagsJson by updateSubmitState.
     */
    private ArrayList<String> selectedTags = new ArrayList<String>();
    /**
     * Every tag on screen, in display order: the defaults first, then any names the server
     * returns.
     */
    private ArrayList<String> allTags = new ArrayList<String>();
    private ArrayList<String> defaultTags = new DefaultTagList(this);
    /**
     * JSON array of selectedTags, rewritten on each applyTagState call; it stays null until the
     * first chip has been built.
     */
    private String selectedTagsJson;
    /**
     * True when editing an existing profile and false during registration. It picks the title, the
     * OK label, and what OK, back and the upload reply do.
     */
    private boolean isEditTag = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All setup, including the EventBus registration that onDestroy undoes, happens only when
        // an intent is present.
        if (intent != null) {
            isEditTag = intent.getBooleanExtra("isEditTag", false);
            context = this;
            setContentView(R.layout.choose_tag_activity);
            // Registered before the tag request below, so the ShineGetRegisterTagEvent reply has a
            // receiver.
            EventBus.getDefault().register(this);
            inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tagFlowLayout = (FlowLayout)findViewById(R.id.flowLayout);

            titleView = (TextView) findViewById(R.id.user_top_middleTV);
            if (isEditTag)
            {
                titleView.setText(getResources().getString(R.string.choose_tag_edit_title));
            }
            else
            {
                titleView.setText(getResources().getString(R.string.user_top_register_middle));
            }
            backButton = (TextView)findViewById(R.id.leftBackTV);
            backButton.setOnClickListener(this);

            okButton = (TextView) findViewById(R.id.okTV);
            if (isEditTag)
            {
                okButton.setText(getResources().getString(R.string.register_done));
            }
            okButton.setOnClickListener(this);
            progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
            // Both modes show the defaults at once and then fetch the server list; the chips are
            // rebuilt when that list arrives.
            if (isEditTag) {
                allTags.addAll(defaultTags);
                onVideoFinished();
                requestRegisterTags();
            } else {
                allTags.addAll(defaultTags);
                onVideoFinished();
                requestRegisterTags();
            }
        }
    }

    /**
     * Rebuilds every chip from allTags. It walks the list backwards and inserts each view at index
     * 0, so screen order matches list order: for [a, b, c] the layout grows as [c], then [b, c],
     * then [a, b, c]. A tag starts checked when the logged-in user's saved tags contain it.
     */
    private void onVideoFinished() {
        // A fresh list, so a second rebuild after the server tags arrive does not keep entries
        // from the first.
        selectedTags = new ArrayList<String>();
        tagFlowLayout.removeAllViews();
        for (int i = allTags.size() - 1; i >= 0; i--) {
            View view = inflater.inflate(R.layout.choose_tag_item, null);
            CheckBox tagCB = (CheckBox) view.findViewById(R.id.tagCB);
            String item = allTags.get(i);
            boolean shouldSelected = false;
            if (!TextUtils.isEmpty(item)) {
                ShineLoginUserInfo shineLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                if (shineLoginUserInfo != null && shineLoginUserInfo.getUserTags() != null) {
                    shouldSelected = shineLoginUserInfo.getUserTags().contains(item);
                }
            }
            if (shouldSelected) {
                // The initial state is applied here directly. The listener is attached only after
                // setChecked, so these setChecked calls never reach ChooseTagCheckListener.
                applyTagState(i, tagCB, false);
                tagCB.setChecked(true);
            } else {
                applyTagState(i, tagCB, true);
                tagCB.setChecked(false);
            }
            tagCB.setOnCheckedChangeListener(new ChooseTagCheckListener(this, i, tagCB));
            tagFlowLayout.addView(view, 0);
        }
    }

    /**
     * Applies one chip's look and updates selectedTags. With shouldAddToSelected true, the chip
     * gets the grey background and its tag is removed from selectedTags. With false, it gets the
     * green background and the tag is added. Either way the OK label and the JSON are refreshed.
     */
    final void applyTagState(int i, CheckBox tagCB, boolean shouldAddToSelected) {
        if (shouldAddToSelected) {
            tagCB.setText(GenderUtil.buildTagSpan(this.context, allTags.get(i), true));
            tagCB.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_tag_bg_grey));
            selectedTags.remove(allTags.get(i));
            updateSubmitState();
        } else {
            tagCB.setText(GenderUtil.buildTagSpan(this.context, allTags.get(i), false));
            tagCB.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_tag_bg_green));
            selectedTags.add(allTags.get(i));
            updateSubmitState();
        }
    }

    /**
     * In registration mode the OK label reads start when at least one tag is chosen and skip
     * otherwise; edit mode keeps the label set in onCreate. The JSON is recomputed in both modes,
     * e.g. ["cat","dog"] for two chosen tags.
     */
    private void updateSubmitState() {
        if (!isEditTag) {
            if (selectedTags.size() > 0) {
                okButton.setText(getResources().getString(R.string.button_start));
            } else {
                okButton.setText(getResources().getString(R.string.choose_tag_skip));
            }
        }
        selectedTagsJson = new Gson().toJson(selectedTags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reply to uploadRegisterTags. In edit mode, requestCode 0 means success: the returned
     * tagText, a JSON array, replaces the cached user's tags and the screen closes. Any other code
     * shows an error toast and keeps the screen open. In registration mode the user goes to the
     * main page whatever the code.
     */
    public void onEventMainThread(ShineUploadRegisterTagEvent event) {
        progressBar.setVisibility(View.GONE);
        if (isEditTag) {
            if (event.requestCode == 0) {
                String tags = event.tagText;
                ArrayList<String> tagsList = null;
                // An empty tagText leaves tagsList null, and that null is what gets stored as the
                // user's tags.
                if (!TextUtils.isEmpty(tags)) {
                    tagsList = new Gson().fromJson(tags,
                            new ChooseTagTypeToken(this).getType());
                }
                ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                // The cached user info is rewritten whenever it and its data are present.
                if (userInfo != null && userInfo.getData() != null) {
                    userInfo.getData().setUser_tags(tagsList);
                    String jsonString = ShineLoginUserInfo.toJsonString(userInfo);
                    LoginDataHelper.getInstance().saveLoginUserInfo(jsonString);
                }
                finishChoosing();
            } else {
                int strId = LoginDataHelper.getInstance().getErrorTipRes(1, event.requestCode);
                // For these two messages the numeric code is appended, e.g. the operate-failed
                // text followed by " code:3".
                if (strId == R.string.market_no_net_content || strId == R.string.operate_failed) {
                    CustomToast.showMessage(context, getString(strId) + " code:" + event.requestCode, Toast.LENGTH_SHORT);
                } else {
                    CustomToast.showMessage(context, getString(strId), Toast.LENGTH_SHORT);
                }
            }
        } else {
            LoginDataHelper.getInstance().enterMainPage(this, false);
            finish();
        }
        // Re-posted as ShineUploadTagEvent in every case, so other subscribers learn the result.
        EventBus.getDefault().post(new ShineUploadTagEvent(event.requestCode, event.tagText, event.uploadSucceeded));
    }

    /**
     * Reply to getRegisterTags. On requestCode 0, the non-empty names are appended after the
     * defaults and the chips are rebuilt; a name equal to a default gets a second chip. Any other
     * code leaves the defaults on screen and only hides the spinner.
     */
    public void onEventMainThread(ShineGetRegisterTagEvent event) {
        progressBar.setVisibility(View.GONE);
        if (event.requestCode == 0) {
            ArrayList<String> tags = new ArrayList<String>();
            RegisterTagData registerTagData = event.registerTagData;
            if (registerTagData != null && registerTagData.getData() != null) {
                ArrayList<RegisterTagData.Data> data = registerTagData.getData();
                for (int i = 0; i < data.size(); i++) {
                    RegisterTagData.Data itemData = data.get(i);
                    if (itemData != null && !TextUtils.isEmpty(itemData.getName())) {
                        tags.add(itemData.getName());
                    }
                }
            }
            allTags.addAll(tags);
            onVideoFinished();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBackTV:
            {
                finishChoosing();
                break;
            }
            case R.id.okTV:
            {
                // Edit mode uploads even when nothing is selected, so the user's tags can be
                // emptied.
                if (isEditTag) {
                    progressBar.setVisibility(View.VISIBLE);
                    PersonalDetailDataManager.getInstance().uploadRegisterTags(selectedTagsJson, isEditTag);
                    break;
                }
                
                // In registration mode the upload runs once any chip has produced JSON; otherwise
                // the user goes straight to the main page.
                if (!TextUtils.isEmpty(selectedTagsJson)) {
                    progressBar.setVisibility(View.VISIBLE);
                    PersonalDetailDataManager.getInstance().uploadRegisterTags(selectedTagsJson, isEditTag);
                } else {
                    LoginDataHelper.getInstance().enterMainPage(this, false);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Through finishChoosing, leaving by back during registration still opens the main page.
        finishChoosing();
        super.onBackPressed();
    }

    /**
     * Closes the screen. During registration it first opens the main page.
     */
    private void finishChoosing() {
        if (!isEditTag) {
            LoginDataHelper.getInstance().enterMainPage(this, false);
        }
        finish();
    }

    /**
     * Shows the spinner; both ShineGetRegisterTagEvent outcomes hide it again.
     */
    private void requestRegisterTags() {
        progressBar.setVisibility(View.VISIBLE);
        PersonalDetailDataManager.getInstance().getRegisterTags();
    }
}

/*
 * Lists the user's posted videos (always request type 1) in a pull-to-refresh list for choosing a
 * cover, using the same paging as the video page. The static tag set by launch or launchForResult
 * is handed to the adapter with each batch. The activity registers on the default EventBus in
 * onCreate and unregisters in onDestroy. A successful ShineUpdateUserCoverEvent returns the cover
 * URLs as the result, broadcasts them and finishes. Opening, and closing after a cover event, are
 * reported through PersonalChooseCoverInfoc.
 */
package com.cm.show.pages.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.personal.event.ShinePersonGetUserInterestTagsErrorEvent;
import com.cm.show.pages.personal.event.ShineUpdateUserCoverEvent;
import com.cm.show.pages.personal.request.PersonalVideoRequest;
import com.cm.show.pages.personal.utils.PersonalChooseCoverInfoc;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.act.main.personal.MainPersonalEventUpdateCover;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class PersonalVideoChooseActivity extends BaseActivity implements IShineBaseHandlerTarget {
    /**
     * Static, so every instance shares it; each launch overwrites it before starting the activity.
     */
    static String tag;
    private PersonalVideoEmptyView emptyView;
    PullToRefreshListView listView;
    PersonalVideoChooseBaseAdapter adapter;
    /**
     * Shown only after a valid reply and hidden after a missing or invalid one.
     */
    View chooseLayout;
    PersonalVideoChooseHandler handler;
    /**
     * True while a request is in flight; loadPage sends nothing new until onRequestResult clears
     * it.
     */
    boolean requesting;

    /**
     * Set by any cover event, success or failure; onDestroy reports code 2 only when it is set.
     */
    private boolean coverUpdated = false;

    // Applies the result of a finished video request to the list
    static void onRequestResult(PersonalVideoChooseActivity activity, Message message) {
        // Cleared first so a later loadPage can send again. The loading view is hidden only while
        // the activity is not finishing.
        activity.requesting = false;
        if (!activity.isFinishing()) {
            activity.hideLoading();
        }
        activity.listView.onRefreshComplete();
        UserDetailVideoBean videoBean = null;
        if (message.obj != null && message.obj instanceof UserDetailVideoBean) {
            videoBean = (UserDetailVideoBean) message.obj;
        }
        int source = message.arg1;
        // Source 1 prepends and source 2 appends, with tag passed along. The adapter redraws only
        // when it reports a change.
        if (videoBean != null && videoBean.isValid()) {
            activity.chooseLayout.setVisibility(0);
            ArrayList<UserDetailVideoBean$Pic> pics = videoBean.getData().getPic();
            if ((1 == source && activity.adapter.prependItems(pics, tag))
                    || (2 == source && activity.adapter.appendItems(pics, tag))) {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // 8 is GONE, so an invalid or missing reply hides the choose layout even when earlier
            // items are still listed.
            activity.chooseLayout.setVisibility(8);
        }
        // Runs on every reply, so the empty view follows the adapter.
        activity.onVideoFinished();
    }

    static boolean loadFromStart(PersonalVideoChooseActivity activity) {
        return activity.loadPage(1, 0L, 0L);
    }

    /**
     * When loadPage refuses, a PersonalVideoChooseRefreshTask is posted in place of the reply that
     * will not arrive.
     */
    static void loadNewer(PersonalVideoChooseActivity activity) {
        if (!activity.isFinishing() && !activity.loadPage(1, activity.adapter.getFirstTime(), 0L)) {
            activity.handler.post(new PersonalVideoChooseRefreshTask(activity));
        }
    }

    static void loadOlder(PersonalVideoChooseActivity activity) {
        if (!activity.isFinishing() && !activity.loadPage(2, 0L, activity.adapter.getLastTime())) {
            activity.handler.post(new PersonalVideoChooseReloadTask(activity));
        }
    }

    /**
     * Sets the shared tag before starting, so batches for the new activity use it; a null context
     * leaves tag unchanged.
     */
    public static void launch(Context context, String publisherTag) {
        if (context != null) {
            tag = publisherTag;
            Intent intent = new Intent();
            intent.setClass(context, PersonalVideoChooseActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Started from the fragment with request code 17185, so the result set by the cover event
     * handler is delivered to that fragment.
     */
    public static void launchForResult(Fragment fragment, String publisherTag) {
        if (fragment != null) {
            tag = publisherTag;
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PersonalVideoChooseActivity.class);
            fragment.startActivityForResult(intent, 17185);
        }
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 16);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_video_choose_act_layout);

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        // Registering lets the onEventMainThread methods receive posts on the main thread;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        this.handler = new PersonalVideoChooseHandler(this);
        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setTitleText(getString(R.string.personal_video_act_title_choose));
        titleLayout.withTitleText().setTitleText(getString(R.string.personal_video_act_title_choose));
        titleLayout.withTitleBack().setOnComponentClicked(new PersonalVideoChooseTitleClickListener(this));

        chooseLayout = findViewById(R.id.choose_video_ll);

        this.emptyView = (PersonalVideoEmptyView) findViewById(R.id.emptyView);
        this.emptyView.setOnClickListener(new PersonalVideoChooseClickListener(this));

        this.listView = (PullToRefreshListView) findViewById(R.id.listView);
        this.listView.setMode(PullToRefreshBase$Mode.BOTH);
        this.listView.setOnRefreshListener(new PersonalVideoChooseRefreshListener(this));

        this.adapter = new UserDetailVideoChooseAdapter(this);
        this.adapter.setTypeThree();
        this.listView.setAdapter(this.adapter);
        // True means a request is in flight and the loading view shows. False (finishing, offline
        // or busy) updates the empty view right away.
        if (loadPage(1, 0, 0)) {
            showLoading();
        } else {
            onVideoFinished();
        }
        // Code 1 is reported on every open; code 2 is reported on close only after a cover event.
        PersonalChooseCoverInfoc.reportCoverChange((byte) 1);
    }

    @Override
    public final void onDestroy() {
        // Unregistered first, so no further events reach the activity while it tears down.
        EventBus.getDefault().unregister(this);
        if (this.adapter != null) {
            this.adapter.release();
        }
        if (this.coverUpdated) {
            PersonalChooseCoverInfoc.reportCoverChange((byte) 2);
        }
        super.onDestroy();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String resId = null;
        // Same removal as the video page: a returned "result_extra_resid" drops the matching entry
        // from itemMap and its item from items, then the list and empty view refresh.
        if (17185 == requestCode && 17476 == resultCode) {
            if (data != null) {
                resId = data.getStringExtra("result_extra_resid");
            }
            PersonalVideoChooseBaseAdapter adapter = this.adapter;
            if (!TextUtils.isEmpty(resId) && adapter.itemMap.containsKey(resId)
                    ? adapter.items.remove(adapter.itemMap.remove(resId)) : false) {
                this.adapter.notifyDataSetChanged();
                onVideoFinished();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean isReleased() {
        return isFinishing();
    }

    /**
     * Returns true only when a request was sent. A finishing activity sends nothing, offline shows
     * a network error toast and returns false, and a request already pending also returns false.
     */
    final boolean loadPage(int source, long oldest, long newest) {
        boolean z = true;
        if (isFinishing()) {
            z = false;
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            z = true;
        } else {
            showToast(R.string.message_for_network_error);
            z = false;
        }
        if (!z) {
            return false;
        }
        if (this.requesting) {
            z = false;
        } else {
            this.requesting = true;
            new PersonalVideoRequest((byte) 1, oldest, newest).send(new PersonalVideoChooseRequestCallback(this, source));
        }
        return z;
    }

    /**
     * Same rule as the video page's empty view, but only the posted-videos icon and texts are
     * used; 0 is VISIBLE and 8 is GONE.
     */
    final void onVideoFinished() {
        if (this.adapter.isEmpty()) {
            if (this.emptyView.getVisibility() != 0) {
                this.emptyView.setVisibility(0);
                this.emptyView.setIcon(R.drawable.personal_my_shines_empty_ico);
                this.emptyView.setTitle(getString(R.string.personal_video_act_empty_view_title_post));
                this.emptyView.setSubTitle(getString(R.string.personal_video_act_empty_view_subtitle_post));
            }
        } else if (8 != this.emptyView.getVisibility()) {
            this.emptyView.setVisibility(8);
        }
    }

    /**
     * Shows nothing once the activity is finishing.
     */
    final void showLoading() {
        if (!isFinishing()) {
            showLoading(getString(R.string.photostrim_tag_str_loading));
        }
    }

    public final void onEventMainThread(ShinePersonGetUserInterestTagsErrorEvent event) {
    }

    /**
     * Result code 0 counts as success. The picture and static picture URLs go back as RESULT_OK
     * (-1) extras and are posted again as a MainPersonalEventUpdateCover before the activity
     * finishes. Any other code only shows a failure toast, and the activity stays open.
     */
    public final void onEventMainThread(ShineUpdateUserCoverEvent event) {
        if (event.resultCode == 0) {
            Intent intent = new Intent();
            intent.putExtra("result_extra_picurl", event.picUrl);
            intent.putExtra("result_extra_staticpicurl", event.staticPicUrl);
            setResult(-1, intent);

            MainPersonalEventUpdateCover eventUpdateCover = new MainPersonalEventUpdateCover();
            eventUpdateCover.staticPicUrl = event.staticPicUrl;
            eventUpdateCover.picUrl = event.picUrl;
            EventBus.getDefault().post(eventUpdateCover);
            finish();
        } else {
            CustomToast.showMessage(this, getString(R.string.set_cover_failed), 0);
        }

        // Set in both branches, so onDestroy reports even a failed attempt.
        coverUpdated = true;
    }
}

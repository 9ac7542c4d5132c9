/*
 * Paged list screen driven by pageType: 1 selects the "following" strings and request type 1, and
 * 2 selects the "follower" strings and request type 2. onCreate2 validates the intent before base
 * setup, then onCreate builds the title, empty view and pull-to-refresh list and calls loadData
 * for the first page. PersonalFollowRequest results come back through callbacks into onPageResult,
 * which appends rows, advances pageIndex and shows empty or error content. requestFavor sends a
 * ShineFavorRequest for one row, and onFavorResult updates that row's relation when the request
 * succeeds.
 */
package com.cm.show.ui.act.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.personal.view.PersonalDetailEmptyView;
import com.cm.show.ui.act.follow.bean.PersonalFollowBaseBean;
import com.cm.show.ui.act.follow.bean.PersonalFollowBaseBean$Data;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineFavorRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public final class PersonalFollowActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {

    @SuppressWarnings("unused")
    private static final String logTag = PersonalFollowActivity.class.getSimpleName();

    /**
     * Set by onCreate2. onCreate reads it, so onCreate2 must have run first, and when it is false
     * the screen closes without building any views.
     */
    private boolean pageValid;

    /**
     * Stays 0 until it is read from extra_pagetype; only 1 or 2 pass validation.
     */
    byte pageType = 0;
    /**
     * Blocks a second first-page load while one is pending; onPageResult clears it, and so does a
     * send in loadData that was not accepted.
     */
    boolean isLoading;
    /**
     * Cleared by onPageResult when a load-more result arrives.
     */
    boolean isLoadingMore;
    ResultHandler handler = new ResultHandler(this);

    /* 分页相关 */
    int pageIndex = 1;

    /* 界面组件 */
    private PersonalDetailEmptyView emptyView;
    PullToRefreshListView listView;
    PersonalFollowAdpt adapter;

    /**
     * Sends a request only when the network is up and the row exists with a non-empty open id. The
     * click report and loading dialog follow only when send() accepts the request. The callback
     * keeps the position, so onFavorResult updates the same row.
     */
    static void requestFavor (PersonalFollowActivity activity, int position) {
        if (activity.checkNetworkAvailable()) {
            PersonalFollowBaseBean$Data data = activity.adapter.getItemAt(position);
            if (data != null) {
                String openid = data.getOpenid();
                if (!TextUtils.isEmpty(openid) && new ShineFavorRequest(openid).send(new ItemRequestCallback(activity, position))) {
                    ShineInfocReporter.reportFavorMeFavorClick((byte) 1);
                    activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
                }
            }
        }
    }

    /**
     * The dialog is always dismissed first. A null result, a non-zero code or a missing row all
     * end in the failure toast.
     */
    static void onFavorResult (PersonalFollowActivity activity, int position, ShinePostBaseRequest$Result result) {
        activity.dismissLoadingDialog();
        int handled = 0;
        if (result != null && result.code == 0) {
            PersonalFollowBaseBean$Data data = activity.adapter.getItemAt(position);
            if (data != null && data instanceof PersonalFollowBaseBean$Data) {
                handled = 1;
                ShineInfocReporter.reportFavorMeFavorClick((byte) 2);
                data.setRelation("50008");
                activity.adapter.notifyDataSetChanged();
            }
        }
        if (handled == 0) {
            activity.showToast(R.string.message_for_request_failed);
        }
    }

    /**
     * Handles both first-page and load-more replies. It stops the pull indicator, clears the
     * matching loading flag and hides the empty view before anything else, so no earlier empty or
     * error state lingers.
     */
    static void onPageResult (PersonalFollowActivity activity, boolean isLoadMore, ShinePostBaseRequest$Result result) {
        activity.listView.onRefreshComplete();
        if (isLoadMore) {
            activity.isLoadingMore = false;
        } else {
            activity.isLoading = false;
        }
        activity.dismissLoadingDialog();
        activity.hideEmptyView();
        if (result != null && result.code == 0) {
            PersonalFollowBaseBean$Data[] datas = null;
            Object body = result.extra;
            if (body != null) {
                if (body instanceof PersonalFollowBaseBean) {
                    datas = ((PersonalFollowBaseBean) body).getData();
                } else if (body instanceof PersonalFollowBaseBean) {
                    datas = ((PersonalFollowBaseBean) body).getData();
                }
            }
            /* non-zero when no new items were added */
            int noMore;
            // pageIndex advances only when addItems reports a change. For example, at pageIndex 1
            // a successful add makes the next request ask for page 2, while a rejected add asks
            // for page 1 again.
            if (datas != null && datas.length > 0) {
                List<PersonalFollowBaseBean$Data> list = new ArrayList<>();
                int length = datas.length;
                for (int index = 0; index < length; index++) {
                    list.add(datas[index]);
                }
                if (activity.adapter.addItems(isLoadMore, list)) {
                    activity.pageIndex++;
                    activity.adapter.notifyDataSetChanged();
                    noMore = 0;
                } else {
                    noMore = 1;
                }
            } else {
                noMore = 1;
            }
            // Uses the "following" wording for type 1 and the "follower" wording otherwise.
            if (activity.adapter.isEmpty()) {
                activity.getEmptyView()
                        .showContent(activity.getString(R.string.personal_follow_act_empty_title),
                        activity.getString(1 == activity.pageType ? R.string.personal_follow_act_empty_desc_following
                        : R.string.personal_follow_act_empty_desc_follower));
            }
            // The toast needs at least one earlier successful page. With pageIndex 1 and no data
            // only the empty view shows; with pageIndex 3 and an empty reply the toast appears.
            if (noMore != 0 && activity.pageIndex > 1) {
                activity.showToast(R.string.no_more_data_tip);
            }
        } else if (activity.adapter.isEmpty()) {
            activity.getEmptyView()
                    .showContent(activity.getString(R.string.news_network_error),
                    activity.getString(R.string.news_network_error_detail));
        }
    }

    /**
     * Asks for the current pageIndex through LoadMoreRequestCallback and returns whether send()
     * accepted the request. Type 1 stays 1 and anything else becomes 2, as in requestPage.
     */
    static boolean requestNextPage (PersonalFollowActivity activity) {
        return new PersonalFollowRequest(1 != activity.pageType ? (byte) 2 : (byte) 1, activity.pageIndex).send(new LoadMoreRequestCallback(activity));
    }

    /**
     * Stores the type in extra_pagetype for readPageFromIntent; it is not checked here, and the
     * method always returns true.
     */
    public static boolean start (Context context, byte pageType) {
        Intent intent = ShineBaseActivity.createIntent(context, PersonalFollowActivity.class, (byte) 0);
        intent.putExtra("extra_pagetype", pageType);
        context.startActivity(intent);
        return true;
    }

    /**
     * The base onCreate2 runs only for a valid page, after the page source is set to 12 for type 1
     * and 11 otherwise.
     */
    @Override
    public final void onCreate2 (Bundle savedInstanceState) {
        pageValid = readPageFromIntent();
        if (pageValid) {
        	setPageFrom((1 == pageType) ? (byte) 12 : (byte) 11);
            super.onCreate2(savedInstanceState);
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An invalid page closes at once and leaves listView, adapter and emptyView unset.
        if (!pageValid) {
            finishWithAnimation();
        } else {
        	if (1 == pageType) {
                ShineInfocReporter.reportMyFavorShow();
            } else {
                ShineInfocReporter.reportFavorMeShow();
            }
            
            setContentView(R.layout.personal_follow_act_layout);

            ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout)findViewById(R.id.titleLayout);
            titleLayout.withTitleBack().withTitleText();
            titleLayout.setTitleText(getString((1 == pageType) ? R.string.personal_follow_act_title_following
                    : R.string.personal_follow_act_title_follower));
            titleLayout.setOnComponentClicked(new TitleClickListener(this));

            emptyView = (PersonalDetailEmptyView)findViewById(R.id.emptyView);
            emptyView.setOnRetryListener(new RetryListener(this));
            hideEmptyView();

            listView = (PullToRefreshListView)findViewById(R.id.listView);
            // Only pulls from the end of the list are enabled.
            listView.setMode(PullToRefreshBase$Mode.PULL_FROM_END);
            listView.setOnRefreshListener(new RefreshListener(this));

            adapter = new PersonalFollowAdpt(this);
            listView.setAdapter(adapter);
            adapter.callback = new ItemActionCallback(this);

            loadData();
        }
    }

    @Override
    public final void onDestroy () {
        // adapter is null when onCreate exited for an invalid page. Clearing its context and both
        // item collections releases what the rows held.
        if (null != adapter) {
            PersonalFollowAdpt oldAdapter = adapter;
            oldAdapter.context = null;
            oldAdapter.items.clear();
            oldAdapter.itemsByOpenid.clear();
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean readPageFromIntent () {
        boolean result = false;
        if (super.readPageFromIntent()) {
            pageType = getIntent().getByteExtra("extra_pagetype", (byte)0);
            result = PersonalFollowActivity$PageType.isValidType(pageType);
        }
        return result;
    }

    @Override
    public final boolean isReleased () {
        return isFinishing();
    }

    /**
     * Does nothing while a load is pending. When there is no network, or requestPage returns false
     * or throws, the finally block clears isLoading, closes the dialog and shows the network
     * error. After a send that was accepted, the flag stays set until onPageResult runs.
     */
    final void loadData () {
        if (!isLoading) {
            isLoading = true;
            showLoadingDialog(R.string.photostrim_tag_str_loading);

            boolean success = false;
            try {
                if (!checkNetworkAvailable()) {
                    getEmptyView().showContent(getString(R.string.news_network_error), getString(R.string.news_network_error_detail));
                } else {
                    success = requestPage();
                }
            } finally {
                if (!success) {
                    isLoading = false;
                    dismissLoadingDialog();
                    getEmptyView().showContent(getString(R.string.news_network_error), getString(R.string.news_network_error_detail));
                }
            }
        }
    }
    
    /**
     * Requests the current pageIndex with type 1 or 2 through RefreshRequestCallback. The return
     * value says whether send() accepted the request, not whether the page loaded.
     */
    final boolean requestPage () {
        PersonalFollowRequest request = new PersonalFollowRequest((1 == pageType) ? (byte) 1
                : (byte) 2, pageIndex);
        return request.send(new RefreshRequestCallback(this));
    }

    /**
     * Makes the empty view visible before returning it, so every caller that fetches it also shows
     * it.
     */
    final PersonalDetailEmptyView getEmptyView () {
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        return emptyView;
    }

    final void hideEmptyView () {
        if (View.GONE != emptyView.getVisibility()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume () {
        super.onResume();
        // Sends the favor-button report only for type 2, on every resume.
        if (2 == pageType) {
	        ShineInfocReporter.reportFavorButtonStatic((byte)3, (byte)2, (byte)0, (byte)0, "0");
        }
    }

    
}

/*
 * Shows a pull-to-refresh list of the user's posted videos (page 1) or liked videos (page 2),
 * chosen by the "extra_page" intent extra. onCreate2 reads and checks the page, then onCreate
 * builds the title, empty view, list and the adapter for that page and starts the first load.
 * loadPage sends one request at a time, guarded by the requesting flag. onRequestResult takes the
 * reply as a Message, clears the flag and prepends or appends the items. After each change,
 * updateEmptyView switches between the list and the empty view.
 */
package com.cm.show.pages.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.personal.request.PersonalVideoLikeBean;
import com.cm.show.pages.personal.request.PersonalVideoLikeBean$Data;
import com.cm.show.pages.personal.request.PersonalVideoRequest;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean$Pic;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.ArrayList;

public final class PersonalVideoActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {
    private PersonalVideoEmptyView emptyView;
    PullToRefreshListView listView;

    PersonalVideoBaseAdapter adapter;
    PersonalVideoActivityHandler handler;

    /**
     * 1 for posted videos, 2 for liked videos; readPageFromIntent refuses any other value.
     */
    byte page;
    /**
     * Set in onCreate2; when false, onCreate finishes the activity without building any views.
     */
    private boolean pageValid;
    /**
     * True while a request is in flight; loadPage sends nothing new until onRequestResult clears
     * it.
     */
    boolean requesting;

    // Applies the result of a finished video request to the list of the current page
    static void onRequestResult(PersonalVideoActivity activity, Message message) {
        UserDetailVideoBean videoBean = null;
        PersonalVideoLikeBean likeBean = null;
        // Cleared before anything else, so a later loadPage can send again whatever this reply
        // holds.
        activity.requesting = false;
        activity.dismissLoadingDialog();
        activity.listView.onRefreshComplete();
        // A page 1 reply must be a UserDetailVideoBean and a page 2 reply a PersonalVideoLikeBean;
        // a reply of another type, or one that fails isValid, adds nothing.
        if (1 == activity.page) {
            if (message.obj != null && message.obj instanceof UserDetailVideoBean) {
                videoBean = (UserDetailVideoBean) message.obj;
            }
            // arg1 is read as the source: 1 prepends newer items, 2 appends older ones, and any
            // other value changes nothing.
            int source = message.arg1;
            if (videoBean != null && videoBean.isValid()) {
                ArrayList<UserDetailVideoBean$Pic> pics = videoBean.getData().getPic();
                // The adapter is redrawn only when prependItems or appendItems reports a change.
                if ((1 == source && activity.adapter.prependItems(pics))
                        || (2 == source && activity.adapter.appendItems(pics))) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (2 == activity.page) {
            if (message.obj != null && message.obj instanceof PersonalVideoLikeBean) {
                likeBean = (PersonalVideoLikeBean) message.obj;
            }
            int source = message.arg1;
            if (likeBean != null && likeBean.isValid()) {
                ArrayList<PersonalVideoLikeBean$Data> likes = likeBean.getData();
                if ((1 == source && activity.adapter.prependItems(likes))
                        || (2 == source && activity.adapter.appendItems(likes))) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs even for empty or invalid replies, so a failed first load still ends with the empty
        // view shown.
        activity.updateEmptyView();
    }

    static boolean loadFromStart(PersonalVideoActivity activity) {
        return activity.loadPage(1, 0L, 0L);
    }

    static boolean showLoadingText(PersonalVideoActivity activity) {
        return activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
    }

    /**
     * If loadPage refuses (offline or a request already pending), no reply will arrive to end the
     * pull, so a stop task is posted to the handler instead. The adapter's first time goes in as
     * the second argument.
     */
    static void loadNewer(PersonalVideoActivity activity) {
        if (!activity.isFinishing() && !activity.loadPage(1, activity.adapter.getFirstTime(), 0L)) {
            activity.handler.post(new PersonalVideoRefreshStopTask(activity));
        }
    }

    /**
     * Same as loadNewer, but with source 2 and the adapter's last time as the third argument.
     */
    static void loadOlder(PersonalVideoActivity activity) {
        if (!activity.isFinishing() && !activity.loadPage(2, 0L, activity.adapter.getLastTime())) {
            activity.handler.post(new PersonalVideoLikeRefreshStopTask(activity));
        }
    }

    /**
     * Returns false and starts nothing when context is null or page is not 1 or 2. 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK, which the platform needs when the context is not an Activity.
     */
    public static boolean launch(Context context, byte page) {
        Intent intent = null;
        if (context != null && PersonalVideoActivity$Page.isValidPage(page)) {
            intent = new Intent(context, PersonalVideoActivity.class);
            intent.putExtra("extra_page", page);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
        }
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // The result is kept in the field so onCreate can skip building views; super.onCreate2
        // runs only for a valid page.
        pageValid = readPageFromIntent();
        if (pageValid) {
            setPageFrom(1 == this.page ? (byte) 10 : (byte) 9);
            super.onCreate2(savedInstanceState);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // titleRes starts as the posted-videos title and switches for page 2. The text is set both
        // on the layout and on its title-text component.
        int titleRes = R.string.personal_video_act_title_post;
        super.onCreate(savedInstanceState);
        // pageValid must be set by this point. When it is false the activity finishes with no
        // views and no adapter, which is why onDestroy checks adapter for null.
        if (pageValid) {
            setContentView(R.layout.personal_video_act_layout);
            this.handler = new PersonalVideoActivityHandler(this);
            ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
            if (1 == this.page) {
                titleLayout.setTitleText(getString(R.string.personal_video_act_title_post));
            } else if (2 == this.page) {
                titleLayout.setTitleText(getString(R.string.personal_video_act_title_like));
                titleRes = R.string.personal_video_act_title_like;
            } else {
                titleRes = 0;
            }
            if (titleRes != 0) {
                titleLayout.withTitleText().setTitleText(getString(titleRes));
            }
            titleLayout.withTitleBack().setOnComponentClicked(new PersonalVideoTitleClickListener(this));
            this.emptyView = (PersonalVideoEmptyView) findViewById(R.id.emptyView);
            this.emptyView.setOnClickListener(new PersonalVideoClickListener(this));
            this.listView = (PullToRefreshListView) findViewById(R.id.listView);
            this.listView.setMode(PullToRefreshBase$Mode.BOTH);
            this.listView.setOnRefreshListener(new PersonalVideoRefreshListener(this));
            this.listView.setOnScrollListener(new ShineListScrollListener(this));
            // When page came through readPageFromIntent it is 1 or 2, so one of the two adapters
            // exists before setType.
            if (1 == this.page) {
                this.adapter = new PersonalVideoPicAdapter(this);
            } else if (2 == this.page) {
                this.adapter = new PersonalVideoLikeAdapter(this);
            }
            this.adapter.setType(this.page);
            this.listView.setAdapter(this.adapter);
            // True means a request is in flight, so the loading dialog waits for the reply. False
            // (offline or busy) shows the empty view at once, because no reply will come.
            if (loadPage(1, 0, 0)) {
                showLoadingDialog(R.string.photostrim_tag_str_loading);
            } else {
                updateEmptyView();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.adapter != null) {
            this.adapter.release();
        }
        super.onDestroy();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String resId = null;
        // Only the 17185/17476 request and result pair is handled. The returned
        // "result_extra_resid" is removed from itemMap, and the item it mapped to is removed from
        // items, which keeps both in step. The list and empty view redraw only when the list
        // removal succeeds; an empty or unknown id changes nothing.
        if (17185 == requestCode && 17476 == resultCode) {
            if (data != null) {
                resId = data.getStringExtra("result_extra_resid");
            }
            PersonalVideoBaseAdapter adapter = this.adapter;
            if (!TextUtils.isEmpty(resId) && adapter.itemMap.containsKey(resId)
                    ? adapter.items.remove(adapter.itemMap.remove(resId)) : false) {
                this.adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean isReleased() {
        // The handler target counts as released as soon as the activity is finishing.
        return isFinishing();
    }

    @Override
    public final boolean readPageFromIntent() {
        boolean pageValid = false;
        if (super.readPageFromIntent()) {
            // A missing extra defaults to 0, which isValidPage rejects.
            this.page = getIntent().getByteExtra("extra_page", (byte) 0);
            if (PersonalVideoActivity$Page.isValidPage(this.page)) {
                pageValid = true;
            }
        }
        return pageValid;
    }

    /**
     * Returns true only when a new request was sent. It returns false when offline, when page is
     * not 1 or 2, or when a request is already pending. Example: a second pull while the first is
     * pending returns false, so loadNewer posts its stop task. The page number is passed on
     * unchanged as the request type, and source goes to the callback.
     */
    private boolean loadPage(int source, long oldest, long newest) {
        boolean z = true;
        byte type = (byte) 0;
        if (!checkNetworkAvailable()) {
            return false;
        }
        if (1 == this.page) {
            type = (byte) 1;
        } else if (2 == this.page) {
            type = (byte) 2;
        }
        if (type == (byte) 0) {
            return false;
        }
        if (this.requesting) {
            z = false;
        } else {
            this.requesting = true;
            new PersonalVideoRequest(type, oldest, newest).send(new PersonalVideoRequestCallback(this, source));
        }
        return z;
    }

    /**
     * 0 is VISIBLE and 8 is GONE. The icon and texts are set only as the view turns visible, so
     * repeated calls while the list is empty do nothing. The likes page passes a null subtitle,
     * which the empty view hides.
     */
    final void updateEmptyView() {
        if (this.adapter.isEmpty()) {
            if (this.emptyView.getVisibility() != 0) {
                this.emptyView.setVisibility(0);
                if (1 == this.page) {
                    this.emptyView.setIcon(R.drawable.personal_my_shines_empty_ico);
                    this.emptyView.setTitle(getString(R.string.personal_video_act_empty_view_title_post));
                    this.emptyView.setSubTitle(getString(R.string.personal_video_act_empty_view_subtitle_post));
                } else if (2 == this.page) {
                    this.emptyView.setIcon(R.drawable.personal_my_likes_empty_ico);
                    this.emptyView.setTitle(getString(R.string.personal_video_act_empty_view_title_like));
                    this.emptyView.setSubTitle(null);
                }
            }
        } else if (8 != this.emptyView.getVisibility()) {
            this.emptyView.setVisibility(8);
        }
    }
}

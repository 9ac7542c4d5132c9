/*
 * Runs the notification page: a header with unread counts for likes and new followers sits above a
 * pull-to-refresh list of comment notifications. On create it registers on the EventBus and starts
 * reading the cached comments; if the cache helper is still syncing, it waits for that sync to
 * finish first. Fetch results arrive in onEventMainThread as ShineGetNotificationEvent objects
 * tagged "comment". bindItems merges each batch into datas without duplicates, sorts it newest
 * first, rebuilds the adapter items and moves topSt and bottomSt. After a non-empty batch the
 * first 50 entries are written back to the cache and a read mark is sent.
 */
package com.cm.show.pages.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.adapter.NotificationAdapter;
import com.cm.show.pages.personal.event.ShineGetNotificationEvent;
import com.cm.show.pages.personal.item.NotificationReplyItem;
import com.cm.show.pages.personal.model.NotificationData;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.request.NotificationRequest;
import com.cm.show.pages.personal.request.ReadRequest;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * The notification hub: a header leading to the likes received and the new followers, each with
 * its unread count, over the list of comments on one's videos and replies to one's comments.
 * Cached comments show first, then the newest are fetched; pulling up loads older ones.
 */
public class NotificationActivity extends ShineBaseActivity {

    /**
     * Sent as the action of each fetch and of the read mark. Events whose requestTag differs are
     * ignored.
     */
    private static final String ACTION = "comment";
    /**
     * Cache file name. It is read on create and rewritten after each non-empty batch while logged
     * in.
     */
    private static final String CACHE_FILE = "notification_comments_file_name";

    PullToRefreshListView listView;
    View headerView;
    private View emptyView;
    NotificationAdapter adapter;
    /** Time of the newest and of the oldest comment shown. */
    long topSt = 0;
    /**
     * Both bounds stay 0 until the first non-empty batch, because bindItems only moves them when
     * datas is not empty.
     */
    long bottomSt = 0;
    /**
     * Every comment merged so far, sorted newest first after each bindItems call. The adapter's
     * items are always rebuilt from this list.
     */
    private final List<NotificationData$Data> datas = new ArrayList<>();

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // The page source is set before the base call, so it is already in place while that call
        // runs.
        setPageFrom((byte) 29);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Registered here and unregistered in onDestroy. In between, onEventMainThread receives
        // fetch results on the main thread.
        EventBus.getDefault().register(this);

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleText().setTitleText(getString(R.string.notification_act_title));
        titleLayout.withTitleBack().setOnComponentClicked(new NotificationTitleClickListener(this));
        emptyView = findViewById(R.id.empty_view);
        listView = (PullToRefreshListView) findViewById(R.id.notification_list);
        // BOTH allows pulling from the top and from the bottom of the list.
        listView.setMode(PullToRefreshBase$Mode.BOTH);
        listView.setOnRefreshListener(new NotificationRefreshListener(this));

        headerView = View.inflate(this, R.layout.notification_header, null);
        headerView.findViewById(R.id.likesContainer).setOnClickListener(new NotificationLikesClickListener(this));
        headerView.findViewById(R.id.favorMessageLayout).setOnClickListener(new NotificationFavorClickListener(this));
        ListView refreshableView = (ListView) listView.getRefreshableView();
        // The header is added before setAdapter. On older Android versions, calling addHeaderView
        // after setAdapter throws.
        refreshableView.addHeaderView(headerView);

        adapter = new NotificationAdapter();
        listView.setAdapter(adapter);

        // Comments cached before this version sit in one file until the sync splits them; read
        // them once it is done.
        PersonalInfoCacheHelper helper = PersonalInfoCacheHelper.getInstance();
        if (PersonalInfoCacheHelper.isSyncing()) {
            // If the page is destroyed before the sync completes, onDestroy clears this listener.
            helper.syncListener = new NotificationSyncCompleteListener(this);
        } else {
            loadCommentCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on every resume, so changes made elsewhere show when the user
        // returns.
        updateCount((TextView) headerView.findViewById(R.id.msgCountTV), ReadState.MESSAGE_TYPE_LIKE);
        updateCount((TextView) headerView.findViewById(R.id.favorMsgCountTV), ReadState.MESSAGE_TYPE_FAVOR);
        // Opening the hub reads the comments.
        MainDataManager.getInstance().markRead(ReadState.MESSAGE_TYPE_NOTIFICATION, "1");
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late events from reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        PersonalInfoCacheHelper helper = PersonalInfoCacheHelper.getInstance();
        // Only a NotificationSyncCompleteListener is cleared; a listener of another kind stays in
        // place.
        if (helper.syncListener instanceof NotificationSyncCompleteListener) {
            helper.syncListener = null;
        }
        super.onDestroy();
    }

    /**
     * Unread count of a read state type, hidden at 0 and shown as "99+" from 100.
     */
    private static void updateCount(TextView countView, String type) {
        ReadState state = MainDataManager.findReadState(type);
        int count = 0;
        // A missing state, or one marked read ("1"), counts as 0. Otherwise total is parsed, so
        // "7" shows "7", "150" shows "99+" and "0" hides the view.
        if (state != null && !"1".equals(state.getIs_read())) {
            count = MainUtils.parseInt(state.getTotal());
        }
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(count < 100 ? String.valueOf(count) : "99+");
        }
    }

    final void loadCommentCache() {
        // Asynchronous: the listener receives the cached list later.
        PersonalInfoCacheHelper.getInstance().readFileAsync(CACHE_FILE, new NotificationReadListener(this));
    }

    /**
     * Cached comments are on screen: the empty view gives way to the list.
     */
    final void onCacheLoaded() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Command 0 asks for comments newer than top, command 1 for those older than bottom.
     */
    static void requestNotifications(long top, long bottom, int command) {
        // Both bounds are sent as decimal strings, so before any data they go as "0".
        NotificationRequest.fetchFeed(String.valueOf(top), String.valueOf(bottom), ACTION, command);
    }

    /**
     * Adds the comments and replies not shown yet, keeping the list newest first, and moves the
     * time bounds to its ends.
     */
    static void bindItems(NotificationActivity activity, List<NotificationData$Data> list) {
        // Keys of the comments already kept, so a batch that overlaps earlier pages adds nothing
        // twice.
        HashSet<String> shown = new HashSet<>();
        for (NotificationData$Data data : activity.datas) {
            shown.add(keyOf(data));
        }
        for (NotificationData$Data data : list) {
            // Null entries and entries without an openid are skipped.
            if (data == null || TextUtils.isEmpty(data.getOpenid())) {
                continue;
            }
            int act = MainUtils.parseInt(data.getAct());
            // Only act values 1001 and 1002 are kept. HashSet.add returns false for a key already
            // present, so this one call both tests and records the key.
            if ((act == 1001 || act == 1002) && shown.add(keyOf(data))) {
                activity.datas.add(data);
            }
        }
        // Sorts by parsed st, largest first. Collections.sort is stable, so entries with equal
        // times keep their merge order. Example: st values 100, 300, 200 become 300, 200, 100.
        Collections.sort(activity.datas, new Comparator<NotificationData$Data>() {
            @Override
            public int compare(NotificationData$Data lhs, NotificationData$Data rhs) {
                long l = MainUtils.parseLong(lhs.getSt());
                long r = MainUtils.parseLong(rhs.getSt());
                // The longs are compared directly rather than by subtracting, which could
                // overflow.
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        // Items are rebuilt in full from datas each time, so the adapter's order always matches
        // datas.
        activity.adapter.items.clear();
        for (NotificationData$Data data : activity.datas) {
            activity.adapter.items.add(new NotificationReplyItem(activity, data));
        }
        activity.adapter.notifyDataSetChanged();
        if (!activity.datas.isEmpty()) {
            // After the sort, index 0 is the newest entry and the last is the oldest. With 300,
            // 200, 100, topSt becomes 300 and bottomSt 100.
            activity.topSt = MainUtils.parseLong(activity.datas.get(0).getSt());
            activity.bottomSt = MainUtils.parseLong(activity.datas.get(activity.datas.size() - 1).getSt());
        }
    }

    private static String keyOf(NotificationData$Data data) {
        // Joins act, openid, resid, cid and st with "|". Two entries that differ in any one of
        // these fields are both kept.
        return data.getAct() + "|" + data.getOpenid() + "|" + data.getResid() + "|" + data.getCid() + "|" + data.getSt();
    }

    public void onEventMainThread(ShineGetNotificationEvent event) {
        // Events for other actions, and events arriving while the page finishes, are dropped
        // without touching the list.
        if (isFinishing() || event == null || !ACTION.equals(event.requestTag)) {
            return;
        }
        // Stopped for every handled event, success or failure, so the pull indicator does not stay
        // on screen.
        listView.onRefreshComplete();
        NotificationData data = event.notificationData;
        // A non-zero requestCode or a missing payload is a failure, and the list keeps what it
        // already had.
        if (event.requestCode != 0 || data == null) {
            showToast(R.string.message_for_network_error);
            showEmptyViewIfNoData();
            return;
        }
        List<NotificationData$Data> list = data.getData();
        if (list == null || list.isEmpty()) {
            // The no-data toast shows only for page 1. An empty later page just updates the empty
            // view.
            if (event.pageNo == 1) {
                showToast(getString(R.string.message_for_no_data));
            }
            showEmptyViewIfNoData();
            return;
        }
        bindItems(this, list);
        showEmptyViewIfNoData();
        // The newest comments are cached for the next visit, at most 50.
        if (LoginDataHelper.getInstance().isLogin() && !this.datas.isEmpty()) {
            PersonalInfoCacheHelper.getInstance().writeFileAsync(
                    new ArrayList<>(this.datas.subList(0, Math.min(50, this.datas.size()))), CACHE_FILE);
        }
        // The read mark is sent only after a non-empty batch.
        ReadRequest.markRead(ACTION);
    }

    private void showEmptyViewIfNoData() {
        // The view follows the adapter count, so after a failed fetch the cached rows stay
        // visible.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    final void finishPage() {
        // Closes the page with the base class's finishing animation.
        finishWithAnimation();
    }
}

/*
 * Shows one hot ranking as a pull-to-refresh list of card pairs under a header, fetching pages one
 * at a time. onCreate maps the category to a board type (1 boys, 2 girls, 3 videos), a header
 * image and a bar colour, then asks for page 1. requestPage sends a user or video request and
 * marks loadingPage. The callback ends in onRequestResult, which turns a valid bean into cards,
 * moves loadedPage and feeds the adapter. The load-more listener calls requestNextPage, and goBack
 * reports the cards, pulls and time when the user leaves.
 */
package com.cm.show.ui.act.hotrank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryDefine$CategoryID;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryMgr;
import com.cm.show.ui.act.hotrank.request.HotRankNewUserBean;
import com.cm.show.ui.act.hotrank.request.HotRankNewUserRequest;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoBean;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoRequest;
import com.cm.show.ui.act.hotrank.view.HotBaseCard;
import com.cm.show.ui.act.hotrank.view.HotCardBuilder;
import com.cm.show.ui.act.hotrank.view.HotRankItemView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineLikeRequest;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.List;

/**
 * Ranked list of one hot category (new girls, new boys or new videos), two cards a row with
 * their rank, loaded page by page up to the category's total.
 */
public class HotRankActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {
    /**
     * Intent key of the category byte; onCreate reads it back with NEW_GIRL as the default.
     */
    private static final String EXTRA_CATEGORY = "extra_category";

    HotRankHandler handler;
    HotRankPairAdapter<HotBaseCard> adapter;
    PullToRefreshListView refreshListView;
    HotRankTitleBar titleBar;
    boolean titleShown;
    int cardClickCount;

    /** HotRankCategoryDefine$CategoryID of the list. */
    private byte category;
    /** Board type: 1 boys, 2 girls (the users' gender), 3 videos. */
    private byte type;
    /**
     * Last page whose answer gave cards; the next page asked for is this plus 1, so a failed page
     * is asked for again.
     */
    private int loadedPage;
    /**
     * Page of the request in flight, 0 when none; pages start at 1, so 0 never clashes with a real
     * page.
     */
    private int loadingPage;
    /**
     * Counts the next-page requests that were sent; the first page from onCreate is not counted.
     */
    private short pullCount;
    private TextView emptyView;
    /**
     * Uptime at onCreate, from which goBack measures the time spent.
     */
    private long startTime;

    /**
     * Opens the ranked list of a category (HotRankCategoryDefine$CategoryID).
     */
    public static void start(Context context, byte category) {
        Intent intent = ShineBaseActivity.createIntent(context, HotRankActivity.class, (byte) 0);
        intent.putExtra(EXTRA_CATEGORY, category);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_rank);
        readPageFromIntent();
        category = getIntent().getByteExtra(EXTRA_CATEGORY, HotRankCategoryDefine$CategoryID.NEW_GIRL);
        int headerImage;
        String barColor;
        switch (category) {
            case HotRankCategoryDefine$CategoryID.NEW_BOY:
                type = 1;
                headerImage = R.drawable.hot_boys_ico;
                barColor = "#FF00A3AF";
                break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO:
                type = 3;
                headerImage = R.drawable.hot_videos_ico;
                barColor = "#FF805D95";
                break;
            default:
                // An unknown category falls back to new girls and is stored back, so the title,
                // the total and the report all use NEW_GIRL.
                category = HotRankCategoryDefine$CategoryID.NEW_GIRL;
                type = 2;
                headerImage = R.drawable.hot_girls_ico;
                barColor = "#FFE85C48";
                break;
        }
        String title = HotRankCategoryMgr.getTitle(category);
        handler = new HotRankHandler(this);

        titleBar = (HotRankTitleBar) findViewById(R.id.title_layout);
        titleBar.setTitleText(title);
        titleBar.setBgColor(barColor);
        titleBar.setTitleVisible(false);
        titleBar.setOnComponentClickListener(new HotRankTitleBarBackListener(this));

        HotRankHeaderView headerView = new HotRankHeaderView(this);
        headerView.setHeaderImage(headerImage);
        headerView.setHeaderTitle(title);

        emptyView = (TextView) findViewById(R.id.emptyView);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        ListView listView = (ListView) refreshListView.getRefreshableView();
        listView.addHeaderView(headerView);
        adapter = new HotRankPairAdapter<HotBaseCard>(this, type);
        adapter.maxCount = HotRankCategoryMgr.getTotalCount(category);
        adapter.setComponentClickListener(new HotRankItemClickListener(this));
        refreshListView.setAdapter(adapter);
        refreshListView.setOnLastItemVisibleListener(new HotRankLoadMoreListener(this));
        refreshListView.setOnScrollListener(new HotRankScrollListener(this, headerView));

        // Timing starts just before page 1 is asked for.
        startTime = SystemClock.uptimeMillis();
        requestPage(1);
    }

    @Override
    public final boolean isReleased() {
        // Callers of isReleased see true from the moment the activity is finishing.
        return isFinishing();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    /**
     * Leaves the list, reporting the cards seen, the pages pulled and the time spent.
     */
    final void goBack() {
        // Whole seconds since onCreate: 95,400 ms gives 95; a stay past 32,767 seconds wraps when
        // cast to short.
        short seconds = (short) ((SystemClock.uptimeMillis() - startTime) / 1000L);
        // The number of cards the adapter holds is reported as the cards seen.
        ShineInfocReporter.reportHotDetailPage(category, (short) adapter.items.size(), pullCount, seconds);
        finishWithAnimation();
    }

    /**
     * Sends the request of a page; false when one is in flight or it cannot be sent.
     */
    private boolean requestPage(int page) {
        // One request at a time: while loadingPage is set, every further page request is refused.
        if (loadingPage != 0) {
            return false;
        }
        // Type 3 asks for videos; types 1 and 2 ask for users of that gender.
        ShinePostBaseRequest request = 3 == type ? new HotRankNewVideoRequest(page)
                : new HotRankNewUserRequest(type, page);
        if (!request.send(new HotRankRequestCallback(this, page))) {
            // A request that could not be sent leaves loadingPage at 0 and shows the empty view if
            // no cards are held yet.
            showEmptyIfNeeded();
            return false;
        }
        loadingPage = page;
        return true;
    }

    private void showEmptyIfNeeded() {
        ShineUIHelper.setVisibility(emptyView, adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Answer of the page requestId: its cards join the list.
     */
    static void onRequestResult(HotRankActivity activity, int requestId, ShinePostBaseRequest$Result result) {
        // Only the answer for the page in flight frees the slot; an answer for another page leaves
        // loadingPage as it is.
        if (activity.loadingPage == requestId) {
            activity.loadingPage = 0;
        }
        List<? extends HotBaseCard> cards = null;
        // cards stays null for a missing result, a non-zero code, an extra of another type or an
        // invalid bean.
        if (result != null && result.code == 0) {
            if (result.extra instanceof HotRankNewUserBean) {
                HotRankNewUserBean bean = (HotRankNewUserBean) result.extra;
                if (bean.isValid()) {
                    cards = HotCardBuilder.buildUserCards(bean.getData());
                }
            } else if (result.extra instanceof HotRankNewVideoBean) {
                HotRankNewVideoBean bean = (HotRankNewVideoBean) result.extra;
                if (bean.isValid()) {
                    cards = HotCardBuilder.buildVideoCards(bean.getData().getItems());
                }
            }
        }
        if (cards != null) {
            // loadedPage moves only when cards arrive, so after a failure the next request asks
            // for the same page: with loadedPage 2, page 3 is asked for again.
            activity.loadedPage = requestId;
            // The list is redrawn only when updateCards reports a change.
            if (activity.adapter.updateCards((List<HotBaseCard>) cards)) {
                activity.adapter.notifyDataSetChanged();
            }
        }
        // The pull indicator stops and the empty view is updated on every answer, good or not.
        activity.refreshListView.onRefreshComplete();
        activity.showEmptyIfNeeded();
    }

    /**
     * The like area of a card was tapped: the like toggles and is sent.
     */
    static void toggleCardLike(HotRankActivity activity, HotBaseCard card, View view) {
        // Taps without a card, or on a view that is not a HotRankItemView, do nothing.
        if (card == null || !(view instanceof HotRankItemView)) {
            return;
        }
        ((HotRankItemView) view).toggleLike();
        // card.liked is read after toggleLike and sent as 1 when true, 2 when false.
        new ShineLikeRequest(card.resId, card.liked ? (byte) 1 : (byte) 2)
                .send(new HotRankEmptyRequestCallback(activity));
    }

    /**
     * Asks for the next page; false when none was sent.
     */
    static boolean requestNextPage(HotRankActivity activity) {
        // If page 1 failed, loadedPage is still 0 and this asks for page 1 again.
        boolean sent = activity.requestPage(activity.loadedPage + 1);
        if (sent) {
            activity.pullCount++;
        }
        return sent;
    }
}

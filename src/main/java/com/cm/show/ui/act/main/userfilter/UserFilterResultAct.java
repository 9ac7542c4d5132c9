/*
 * Activity that runs a user search with the current filter parameters and shows the matching cards
 * in a list. onCreate wires up the title, list, adapter, search animation and empty view, takes
 * the filter parameters from UserFilterManager, and then calls loadResults. loadResults clears the
 * adapter, checks the network, fills in a location and sends a UserFilterRequest whose callback
 * posts to UserFilterResultHandler. It then either starts the heart animation or marks the search
 * as failed. onDestroy turns the state field into a report of result count, scroll depth, duration
 * and page source, then releases the adapter's references.
 */
package com.cm.show.ui.act.main.userfilter;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

import com.cm.multicolumnlist.view.XListView;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.personal.view.PersonalDetailEmptyView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.shine.R;

public final class UserFilterResultAct extends ShineBaseActivity implements IShineBaseHandlerTarget {

    private static final String TAG = UserFilterResultAct.class.getSimpleName();

    /**
     * Uptime in milliseconds at construction; onDestroy reports the page's lifetime measured from
     * this value.
     */
    private long createTime;
    private UserFilterParam filterParam;
    /**
     * Search lifecycle state, one of the UserFilterResultState values. It starts at IDLE,
     * loadResults moves it to SEARCHING or FAILED, and onDestroy reads it.
     */
    int state;
    UserFilterResultHandler handler;

    /**
     * searchStartTime is set each time loadResults attempts a request. searchDuration is reported
     * by onDestroy in whole seconds.
     */
    long searchStartTime;
    long searchDuration;
    private ShineActCustomTitleLayout titleLayout;
    XListView listView;
    UserFilterResultAdpt adapter;
    UserFilterSearchAnimView searchAnimView;
    private PersonalDetailEmptyView emptyView;

    public UserFilterResultAct() {
        state = UserFilterResultState.IDLE;
        createTime = SystemClock.uptimeMillis();
    }

    /**
     * The page source is set to 13 before the base call, so it is already in place while the base
     * onCreate2 runs.
     */
    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setPageFrom((byte) 13);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_filter_result_act_layout);
        readPageFromIntent();
        handler = new UserFilterResultHandler(this);
        titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText();
        titleLayout.setTitleText(getString(R.string.encounter));
        titleLayout.setOnComponentClicked(new TitleScrollListener(this));
        listView = (XListView) findViewById(R.id.listView);
        // Pull refresh and pull load are both disabled; new results arrive only through
        // loadResults.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnScrollListener(new ListScrollListener(this));
        adapter = new UserFilterResultAdpt(this, listView);
        listView.setAdapter( adapter);
        searchAnimView = (UserFilterSearchAnimView) findViewById(R.id.searchAnimView);
        searchAnimView.setOnClickListener(new NoOpClickListener(this));
        emptyView = (PersonalDetailEmptyView) findViewById(R.id.filter_empty_view);
        emptyView.setOnRetryListener(new RetryListener(this));
        // loadResults reads filterParam, so it must be set before the first call below.
        filterParam = UserFilterManager.getInstance().param.copy();
        loadResults();
        AppLoggerUtils.getInstance().logPageShow(8);
    }

    @Override
    public final void onDestroy() {
        // resultType keeps 3 when the state is FAILED, and maxPos stays 0 unless results are being
        // shown.
        int resultType = 3;
        int maxPos = 0;
        // No filter result is reported while state is 0 or IDLE; only the lifetime report further
        // down runs in that case.
        if (state != 0 && UserFilterResultState.IDLE != state) {
            int pageSource;
            // Page sources 1 to 3 are passed through as they are; any other source is reported as
            // 0.
            if (1 == this.pageFrom) {
                pageSource = 1;
            } else if (2 == this.pageFrom) {
                pageSource = 2;
            } else if (3 == this.pageFrom) {
                pageSource = 3;
            } else {
                pageSource = 0;
            }
            // States other than RESULT report zero counts, with type 1 for SEARCHING, 3 for FAILED
            // and 0 for anything else.
            if (UserFilterResultState.RESULT != state) {
                if (UserFilterResultState.SEARCHING == state) {
                    resultType = 1;
                } else if (UserFilterResultState.FAILED != state) {
                    resultType = 0;
                }
                ShineInfocReporter.reportFilterResult(0, 0, (byte) resultType, 0, pageSource);
            } else {
                int count = this.adapter.getCount();
                if (count > 0) {
                    // highest position among the visible items
                    int childCount = this.listView.getChildCount();
                    int childIndex = 0;
                    // Each visible child's tag holds the adapter position set in getView, and the
                    // loop keeps the largest one. The +1 afterwards turns it into a count of items
                    // reached: visible tags 4, 5 and 6 give 7, and if no child carries an Integer
                    // tag, -1 becomes 0.
                    maxPos = -1;
                    while (childIndex < childCount) {
                        int visiblePos = maxPos;
                        View item = this.listView.getChildAt(childIndex);
                        if (item != null && item.getVisibility() == 0) {
                            Object tag = item.getTag();
                            if ((tag != null && (tag instanceof Integer)) && ((Integer) tag).intValue() > maxPos) {
                                visiblePos = ((Integer) tag).intValue();
                            }
                        }
                        childIndex++;
                        maxPos = visiblePos;
                    }
                    maxPos++;
                }
                // Type 2 marks a shown result. The duration is truncated to whole seconds, so 2500
                // ms is reported as 2.
                ShineInfocReporter.reportFilterResult(count, maxPos, (byte) 2, (int) (this.searchDuration / 1000), pageSource);
            }
        }

        // The lifetime report runs on every destroy, whatever the state.
        ShineInfocReporter.reportTimeStatic(SystemClock.uptimeMillis() - this.createTime);
        // Drops the adapter's context, list and listener references and empties its cards, map and
        // colors. Setting listView to null also makes ListScrollListener ignore late scroll
        // callbacks.
        UserFilterResultAdpt userFilterResultAdpt = this.adapter;
        userFilterResultAdpt.context = null;
        userFilterResultAdpt.listView = null;
        userFilterResultAdpt.itemClickListener = null;
        userFilterResultAdpt.colorDispatcher.clear();
        userFilterResultAdpt.cardMap.clear();
        userFilterResultAdpt.cards.clear();
        // stopSearch(true) resets and hides the animation only if a search was still running.
        this.searchAnimView.stopSearch(true);
        super.onDestroy();
    }

    /**
     * For the handler target interface, the activity counts as released as soon as it starts
     * finishing.
     */
    @Override
    public final boolean isReleased() {
        return isFinishing();
    }

    /**
     * Called from onCreate and again from the empty view's retry.
     */
    final void loadResults() {
        UserLocation location;
        // Old results are cleared and the list is redrawn first, so a retry starts from an empty
        // list. The empty view is hidden with 8, which is View.GONE.
        this.adapter.cardMap.clear();
        this.adapter.cards.clear();
        this.adapter.notifyDataSetChanged();
        this.emptyView.setVisibility(8);
        boolean sent;
        // Without a network connection no request is sent: the empty view shows the network error
        // and sent stays false, so the state becomes FAILED.
        if (checkNetworkAvailable()) {
            this.searchStartTime = SystemClock.uptimeMillis();
            location = LocateManager.getInstance().getUserLocation();
            // A missing location, or one at exactly 0,0, counts as unknown. It is replaced by
            // fixed coordinates chosen from the locator's country code, matched
            // case-insensitively, with a default pair for codes other than US, ID and IN.
            if (!(location != null && (location.latitude != 0.0 || location.longitude != 0.0))) {
                LocateManager instance = LocateManager.getInstance();
                String str = instance.countryCode;
                location = new UserLocation();
                if ("US".equalsIgnoreCase(str)) {
                    location.latitude = 41.833732900000002d;
                    location.longitude = -87.732155400000001d;
                } else if ("ID".equalsIgnoreCase(str)) {
                    location.latitude = -6.2297465000000003d;
                    location.longitude = 106.829518d;
                } else if ("IN".equalsIgnoreCase(str)) {
                    location.latitude = 19.082250799999999d;
                    location.longitude = 72.881204099999994d;
                } else {
                    location.latitude = 39.9388838d;
                    location.longitude = 116.3974589d;
                }
            }
            // location is non-null on both paths above. Longitude is passed first, and both values
            // are narrowed to float.
            if (location != null) {
                this.filterParam.setLocation((float) location.longitude, (float) location.latitude);
            }
            // Each request gets its own copy() of filterParam, and send returns whether the
            // request went out. The result comes back through SearchResultCallback as handler
            // message 1.
            sent = new UserFilterRequest(this.filterParam.copy()).send(new SearchResultCallback(this));
        } else {
            showEmptyView(getResources().getString(R.string.news_network_error), getResources().getString(R.string.news_network_error_detail));
            sent = false;
        }

        // Only a request that was sent moves the state to SEARCHING and starts the animation;
        // otherwise the state becomes FAILED.
        if (sent) {
            this.state = UserFilterResultState.SEARCHING;
            UserFilterSearchAnimView animView = this.searchAnimView;
            // If the animation is already searching, it keeps running untouched. Otherwise any
            // leftover phase is reset, the view is made visible, and the HEART phase starts from
            // progress 0.
            if (!animView.searching) {
                animView.searching = true;
                if (SearchAnimState.IDLE != animView.state) {
                    animView.reset();
                }
                if (animView.getVisibility() != 0) {
                    animView.setVisibility(0);
                }
                animView.state = SearchAnimState.HEART;
                animView.progress = 0.0f;
                // Fill-after holds this 400 ms animation at its end state; onDraw leaves the HEART
                // phase only when progress equals exactly 1.
                Animation heartAnimation = new ProgressAnimation(animView, (byte) 0);
                heartAnimation.setFillAfter(true);
                heartAnimation.setDuration(400L);
                animView.startAnimation(heartAnimation);
            }
        } else {
            this.state = UserFilterResultState.FAILED;
        }
    }

    /**
     * Makes the empty view visible (0 is View.VISIBLE) and then fills in its title and detail
     * text.
     */
    final void showEmptyView(String title, String detail) {
        this.emptyView.setVisibility(0);
        this.emptyView.showContent(title, detail);
    }
}

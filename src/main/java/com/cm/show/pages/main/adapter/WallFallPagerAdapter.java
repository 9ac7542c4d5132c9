/*
 * Drives the main screen's three-page pager and acts as the controller between page views, network
 * requests and EventBus results. instantiateItem builds each page on demand and stores it in
 * pageViews; the handlers look pages up there and skip their work when a page is absent.
 * tabLoadStates is the per-tab in-flight guard: onRefresh and onLoadMore send a request only when
 * the tab's entry is negative, then set it to an UpdateType ordinal. The following-list handlers
 * reset tab 1 to -1, and in this class ShineListNetError is what resets tab 0. Upload events keep
 * the shine view's uploadStates map, keyed by file path, in step with the cards.
 */
package com.cm.show.pages.main.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.run.IOThreadHandler;
import com.cm.common.run.MainThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.multicolumnlist.view.XListView;
import com.cm.multicolumnlist.view.XListView.IXListViewListener;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.WebpUploadState;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.cm.show.pages.main.data.db.auto_gen.TagItem;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.BaseCard$CardType;
import com.cm.show.pages.main.data.ui.CameraCard;
import com.cm.show.pages.main.data.ui.CardBuilder;
import com.cm.show.pages.main.data.ui.PicsCard;
import com.cm.show.pages.main.event.AddFollow;
import com.cm.show.pages.main.event.DeleteResourceEvent;
import com.cm.show.pages.main.event.FlipListDBReceive;
import com.cm.show.pages.main.event.FlipListNetError;
import com.cm.show.pages.main.event.FlipListNetReceive;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.RecommendDataNetReceive;
import com.cm.show.pages.main.event.SendCommentEvent;
import com.cm.show.pages.main.event.ShineListNetError;
import com.cm.show.pages.main.event.TagNetReceive;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.event.WebpUploadCancel;
import com.cm.show.pages.main.event.WebpUploadFail;
import com.cm.show.pages.main.event.WebpUploadOK;
import com.cm.show.pages.main.event.WebpUploadRetry;
import com.cm.show.pages.main.request.MainRankTypeSelector;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.request.MainRequestManager$RequestMainWaterfallListener;
import com.cm.show.pages.main.request.MainRequestManager$RequestMainWaterfallMoreListener;
import com.cm.show.pages.main.request.MainRequestManager$RequestRefreshFlipListener;
import com.cm.show.pages.main.request.MainRequestManager$RequestTagListener;
import com.cm.show.pages.main.request.param.RequestRefreshFlip;
import com.cm.show.pages.main.request.param.RequestRefreshTag;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.pages.personal.event.ShineEditorUserInfoEvent;
import com.cm.show.pages.personal.event.ShineFollowPeopleEvent;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.pages.setting.request.EditorUserInfoRequest;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryView;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.shine.MainShinePagerView;
import com.cm.show.ui.act.main.shine.MainShinePagerView$4;
import com.cm.show.ui.act.main.shine.MainShinePagerView$7;
import com.cm.show.ui.act.main.shine.MainShinePagerView$1;
import com.cm.show.ui.act.main.shine.MainShinePagerView$5;
import com.cm.show.ui.act.main.shine.cardview.ShineCardLinearFrame;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory;
import com.cm.show.ui.act.rank.request.TopRankRequest;
import com.cm.show.ui.rate.ShineRateCore;
import com.cm.show.ui.rate.ShineRateDialog;
import com.cm.show.ui.request.ShineMainWaterfallRequest;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;
import com.cm.show.util.TextUtil;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Pager with three pages: position 0 is the shine list, position 1 the following list and
 * position 2 the hot categories. It is
 * also the XListView listener for the following list. onRefresh and onLoadMore branch on the
 * activity's current top tab, not on which list fired. The onEventMainThread methods are EventBus
 * handlers that run on the main thread.
 */
public class WallFallPagerAdapter extends PagerAdapter implements XListView.IXListViewListener {

    // 页卡位置: 0 为 shine 页, 1 为关注页, 2 为热门页
    public SparseArray<View> pageViews;
    /**
     * Sets the length of both tabTitles and tabLoadStates, and is the bound refreshPage checks;
     * getCount reads tabTitles.length, so the two arrays always report the same three pages.
     */
    private final int tabCount = 3;
    /**
     * Filled in the constructor from string resources in page order. getPageTitle returns an empty
     * string rather than throwing for a position outside 0..2.
     */
    private String[] tabTitles = new String[tabCount];
    // 每个页卡的加载状态, -1 表示空闲, 否则为 UpdateType 的序号
    int[] tabLoadStates = new int[tabCount];

    public boolean firstLoad = true;
    /**
     * The following-list adapter, created as a FollowingWallFallAdapter when position 1 is
     * instantiated. It stays null until then, which is why every handler checks it.
     * ShineFollowPeopleEvent casts it back to FollowingWallFallAdapter and relies on that concrete
     * type.
     */
    public WallFallAdapter adapter;


    /* shine里的top rank模块控件 */
    AsyncCircleImageView[] rankAvatars;
    /**
     * Set from the top-rank header inflated for the shine page, together with rankAvatars. Neither
     * is set before position 0 is instantiated.
     */
    TextView rankTitle;
    String title;
    String subtitle;

    /**
     * Supplied by the activity. AddFollow shows it with a sending message, and
     * ShineFollowPeopleEvent hides it whatever the result.
     */
    private LoadingDlgManager loadingDialogManager;
    /**
     * activity must be assigned before the getString calls below, because they go through
     * this.activity.
     */
    public WallFallPagerAdapter(MainActivity activity,
                                LoadingDlgManager loadingDialogManager) {
        this.activity = activity;
        this.loadingDialogManager = loadingDialogManager;
        pageViews = new SparseArray<View>();
        refreshHelper = new UpdateTypeResolver(this);
        tabTitles[0] = this.activity.getString(R.string.main_page_pager_tab_shine);
        tabTitles[1] = this.activity.getString(R.string.main_page_pager_tab_following);
        tabTitles[2] = this.activity.getString(R.string.home_tab_title_hot);
        // int arrays start at 0, which fails the "< 0" idle test in onRefresh and onLoadMore.
        // Without these three assignments, no tab would ever send its first request.
        tabLoadStates[0] = -1;
        tabLoadStates[1] = -1;
        tabLoadStates[2] = -1;
        // Registered with the process-wide MainDataCacheMgr as soon as the adapter exists, before
        // any page view is built.
        dataObserver = new DataChangeObserver(this);
        MainDataCacheMgr.getInstance().addObserver(dataObserver);
    }

    /**
     * Used for resources, the current top tab, finishing checks and toasts. Most handlers check
     * isFinishing before they touch the UI.
     */
    MainActivity activity;

    // 初始化View
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Positions outside 0..2 fall through every branch. They return null and add nothing to
        // the container or to pageViews.
        View view = null;
        if (0 == position) {
            MainShinePagerView shineView = new MainShinePagerView(activity);
            shineView.setMainFragment(activity.mainFragment);
            // Both listeners hold this adapter, so pull-to-refresh and scroll events on the shine
            // list come back into this class.
            shineView.setOnRefreshListener(new PullRefreshListener(this));
            shineView.setOnScrollListener(new ListScrollListener(this));
            // Rebuilds the shine view's upload state map from Mp4CacheModel's cache list, so
            // uploads still in the cache get their states back whenever the page is recreated.
            List<Mp4Bean> uploadList = Mp4CacheModel.getInstance().getCacheList();
            if (uploadList != null && (!uploadList.isEmpty())) {
                // Cleared first so the map ends up holding exactly the cached entries and nothing
                // else.
                shineView.uploadStates.clear();
                for (Mp4Bean bean : uploadList) {
                    if (bean != null) {
                        WebpUploadState state = new WebpUploadState();
                        // A cached state of -1 is stored as 2, the value WebpUploadFail writes, so
                        // such an upload shows as failed. For example, a bean state of -1 becomes
                        // 2, while a state of 1 is copied unchanged.
                        state.uploadState = bean.state == -1 ? 2 : bean.state;
                        // key and path both start as the plain concatenation directory + fileName.
                        // This is the local-path key that WebpUploadFail, WebpUploadCancel and
                        // WebpUploadRetry look up. WebpUploadOK later moves the entry under the
                        // remote URL and replaces path.
                        state.key = bean.directory + bean.fileName;
                        state.path = bean.directory + bean.fileName;
                        state.name = bean.name;
                        state.fileName = bean.fileName;
                        state.mediaType = bean.mediaType;
                        state.targetType = bean.targetType;
                        state.startTime = bean.startTime;
                        state.endTime = bean.endTime;
                        state.clipTime = bean.clipTime;
                        state.thumbnailPath = bean.thumbnailPath;
                        shineView.uploadStates.put(state.key, state);
                    }
                }
            }
            // Must be stored before getShinePagerView is called just below, because that method
            // reads pageViews.get(0). Stored later, the rank header would never be attached.
            pageViews.put(position, shineView);

            // 添加排行榜入口
            View header = LayoutInflater.from(activity).inflate(R.layout.top_rank_enter_layout, null);
            header.setOnClickListener(new TopUserClickListener(this));
            MainShinePagerView rankPagerView = getShinePagerView();
            if (rankPagerView != null) {
                rankPagerView.addHeaderView2(header);
            }
            rankTitle = (TextView) header.findViewById(R.id.top_rank_title);
            // Exactly three avatar slots are taken from the header. resetRankAvatars walks this
            // same array.
            rankAvatars = new AsyncCircleImageView[] {
                    (AsyncCircleImageView) header.findViewById(R.id.top_rank_iv_1),
                    (AsyncCircleImageView) header.findViewById(R.id.top_rank_iv_2),
                    (AsyncCircleImageView) header.findViewById(R.id.top_rank_iv_3)
            };
            // Fires the rank request now, and again on every shine-tab refresh in onRefresh.
            requestTopRank();

            //电子邮箱验证
            LoginDataHelper helper = LoginDataHelper.getInstance();
            // The verification header is added at most once per instantiation.
            // markEmailVerifyShown is called right after it is added, so a later needEmailVerify
            // can return false and the header is not added again.
            if (helper.needEmailVerify()){
                MainShinePagerView mainShinePagerView = getShinePagerView();
                if (mainShinePagerView != null){
                    View emailVerifyView = LayoutInflater.from(activity).inflate(R.layout.email_verify_item, null);
                    emailVerifyView.setOnClickListener(new VerifyAccountClickListener(this,emailVerifyView));
                    View closeBtn = emailVerifyView.findViewById(R.id.verifyCloseFrame);
                    // The close button removes the header through HideViewClickListener, which is
                    // handed the same view that is added below.
                    closeBtn.setOnClickListener(new HideViewClickListener(this,emailVerifyView));
                    mainShinePagerView.addHeaderView2(emailVerifyView);
                    //标记不再显示
                    LoginDataHelper.getInstance().markEmailVerifyShown();
                }
            }

            //设置摄像机卡片
            shineView.viewMap = new HashMap<>();
            // The camera card is added as the last of the headers here, so the order is rank
            // entry, optional email verification, then the camera card. The wrapper's first slot
            // holds the CameraCard, and the frame's left view is built from that same card.
            Context context = shineView.getContext();
            shineView.cardWrapper = new DoubleViewWrapper<>();
            shineView.cardWrapper.setFirst(new CameraCard());
            shineView.cardFrame = new ShineCardLinearFrame(context);
            shineView.cardFrame.setLeftView(ShineCardViewFactory.createCardView(context, shineView.cardWrapper.getFirst()));
            shineView.cardFrame.setupView(shineView.cardWrapper);
            shineView.addHeaderView2(shineView.cardFrame);

            // The view is added without explicit layout params, unlike positions 1 and 2.
            container.addView(shineView);

            MainDataCacheMgr mgr = MainDataCacheMgr.getInstance();

            // Any existing observer is removed before a new one is registered, so the same view is
            // never registered twice with the cache manager.
            mgr.removeObserver(shineView.dataObserver);
            shineView.dataObserver = new MainShinePagerView$1(shineView);
            mgr.addObserver(shineView.dataObserver);
            shineView.attached = true;

            // Both messages are posted only after the new observer is registered, so the answers
            // from the cache thread reach this view.
            MainDataCacheMgr.getInstance().postMessage((byte) 2, (byte) 4, null);

            MainDataCacheMgr.getInstance().postMessage((byte) 1, (byte) 4, null);

            //发送未处理的上传事件
            if (Mp4CacheModel.getInstance().webpUpload != null) {
                // Replays an upload event stored while the page did not exist. EventBus posts it
                // to the WebpUpload handler below, which can now find the view through pageViews.
                // The field is cleared right after so the event is delivered once.
                EventBus.getDefault().post(Mp4CacheModel.getInstance().webpUpload);
                Mp4CacheModel.getInstance().webpUpload = null;
            }

            view = shineView;
        } else if (1 == position) {
            // The following page is a bare XListView inflated without a parent. This adapter is
            // its refresh and load-more listener.
            XListView flipList = (XListView) LayoutInflater.from(activity).inflate(
                    R.layout.main_pager_content_flipped, null);
            view = flipList;//关注

            flipList.setPullLoadEnable(true);
            flipList.setXListViewListener(this);
            flipList.setBackgroundColor(Color.parseColor("#E5D5C4"));
            // With a preload step of 3, load-more fires a few rows before the end of the list.
            flipList.setPreLoadStep(3);

            List<BaseCard> cardList = null;
            if (1 == position) {
                MainDataManager mainDataManager = MainDataManager.getInstance();
                // With data already loaded, the adapter starts with cards built from favor and
                // recommend items. Otherwise loading is started and the adapter begins with a null
                // list, which updateData fills in from the handlers below.
                if(mainDataManager.dataLoaded) {
                    List<BaseCard> localCards = MainDataManager.buildCards(mainDataManager.getFavorItems(),
                            mainDataManager.recommendItems);
                    cardList = null;
                    if (null != localCards) {
                        // The adapter gets its own ArrayList copy rather than the list that
                        // buildCards returned.
                        cardList = new ArrayList<BaseCard>();
                        cardList.addAll(localCards);
                    }
                }else{
                    mainDataManager.loadData();
                }
            }
            adapter = new FollowingWallFallAdapter(activity, cardList);
            adapter.setListView(flipList);
            flipList.setAdapter(adapter);

            pageViews.put(position, view);
            container.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (2 == position) {
            view = new HotRankCategoryView(activity);
            pageViews.put(position, view);
            container.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
    /**
     * Removing the entry from pageViews makes getShinePagerView and the handlers see null, so
     * their later events skip that page.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
        // Always 3 here, because tabTitles is created with tabCount slots.
        return null == tabTitles ? 0 : tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (position < 0 || position >= tabTitles.length) ? "" : tabTitles[position];
    }

    /**
     * Created in the constructor with this adapter. It is reset at the start of each following-tab
     * refresh, records the last favor and recommend load times, and picks the UpdateType for
     * refresh results.
     */
    private UpdateTypeResolver refreshHelper;
    /**
     * The tag sync and the address lookup run on every refresh, whichever tab is showing; only the
     * list requests depend on the top tab.
     */
    @Override
    public final void onRefresh() {
        // first, sync tags.
        MainRequestManager manager = MainRequestManager.getInstance();
        HttpMsg tagRequest = new RequestRefreshTag("http://api.example/tag/get?");
        tagRequest.listener = new MainRequestManager$RequestTagListener(manager);
        HttpManager.getInstance().enqueue(tagRequest);
        Context appContext = ApplicationDelegate.getContext();
        // Defaults to true. It becomes false once a user-info edit with requestCode 0 arrives, and
        // after that refreshes no longer start the geocoding task.
        boolean addressFirstSave = ServiceConfigManager.getInstance().getBoolean("address_first_save", true);
        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        if (userInfo != null){
            String address = userInfo.getAddress();
            //地址为空时根据定位解析地址
            if(addressFirstSave && !TextUtil.isValid(address)) {
                // Runs only when the stored address is not valid. Geocoding happens on the
                // background pool, not on the main thread.
                UserLocation userLocation = LocateManager.getInstance().getUserLocation();
                GeocodeLocationTask addressTask = new GeocodeLocationTask(this,appContext,userLocation);
                BackgroundThreadPool.execute(addressTask);
            }
        }
        int topTabIndex = activity.getMainTopTab();
        if(0 == topTabIndex) {
            // The rank header is refreshed even when a list request is already in flight, so only
            // the list request is guarded.
            requestTopRank();
            if (tabLoadStates[0] < 0) {
                tabLoadStates[0] = MainDataManager$UpdateType.UPDATE_INSERT_TOP
                        .ordinal();
                // Posted to the cache manager's thread before the new list request is sent.
                MainDataCacheMgr.post(new CachePurgeTask(this));

                MainRequestManager manager1 = MainRequestManager.getInstance();
                MainRankTypeSelector selector  = MainRankTypeSelector.getInstance();
                // Each refresh bumps the selector's count and time, then takes a fresh rank type
                // as the cursor.
                selector.increaseRefreshCount();
                selector.recordRefreshTime();
                manager1.cursor = selector.getRankType();
                String cardType = MainRequestManager.TYPE_FIRST;
                Random random = new Random();
                // nextInt(2) returns 0 or 1 with even odds. A 0 selects TYPE_SECOND and a 1 keeps
                // TYPE_FIRST.
                int cardTypeInt = random.nextInt(2);
                if (0 == cardTypeInt) {
                    cardType = MainRequestManager.TYPE_SECOND;
                }
                // A refresh always asks for page 1 with a zero stamp, unlike onLoadMore, which
                // continues from manager.pageIndex and maxStamp.
                int adPageIndex = 1;
                ShineMainWaterfallRequest request = new ShineMainWaterfallRequest(manager1.cursor,cardType,adPageIndex,0L);
                // The download is reported only when send returns true.
                if (request.send(new MainRequestManager$RequestMainWaterfallListener(manager1))){
                    ReportUtils.reportDataDownload((byte) 0, (byte) 0);
                }
                MainRequestManager.getInstance().requestFavorSignal();
            }
        } else if (1 == topTabIndex){
            // The resolver is reset even if a following request is already in flight.
            refreshHelper.reset();
            View view = pageViews.get(1);
            XListView flipList = null;
            if(view != null && view instanceof XListView) {
                flipList = (XListView) view;
            }
            // Because this adapter is the list's listener, listViewListener.onRefresh() re-enters
            // this method. By then tabLoadStates[1] is set and pullRefreshing is true, so the
            // nested call sends no second flip refresh and does not recurse again.
            if(tabLoadStates[1] < 0) {
                tabLoadStates[1] = MainDataManager$UpdateType.UPDATE_INSERT_TOP.ordinal();
                MainRequestManager.getInstance().requestFlipRefresh();
                // 手动进入下拉刷新状态
                if (flipList != null && !flipList.pullRefreshing) {
                    // Forces the header into its refreshing look for refreshes that were not
                    // started by a pull, such as a call from the activity.
                    flipList.pullRefreshing = true;
                    flipList.setHeaderHeight(flipList.headerHeight);
                    flipList.headerView.setState(2);
                    if (null != flipList.listViewListener) {
                        flipList.listViewListener.onRefresh();
                    }
                }
            } else if (tabLoadStates[1] == MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM.ordinal()){
                updateListView(flipList, MainDataManager$UpdateType.UPDATE_INSERT_TOP);
            }

            FavorSignal cFavorSignal = MainDataManager.getInstance().favorSignal;
            // Recommendations are fetched when there is no favor signal, when its read flag is not
            // 0, or when its stamp is not newer than the last update time. For example, readed "0"
            // with st 1000 and a last update of 900 skips the request; the same signal with a last
            // update of 1000 sends it.
            if(cFavorSignal == null || MainUtils.parseInt(cFavorSignal.getReaded()) != 0 || MainUtils.parseLong(cFavorSignal.getSt()) <= MainDataManager.getInstance().getLastUpdateTime()  ) {
                MainRequestManager.getInstance().requestRecommendData();
            }

        }
    }

    @Override
    public final void onLoadMore() {
        // The branch follows the activity's top tab, not which list raised the event.
        int topTabIndex = activity.getMainTopTab();
        if (0 == topTabIndex){
            if(tabLoadStates[0] < 0){
                tabLoadStates[0] = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM.ordinal();
                MainRequestManager manager = MainRequestManager.getInstance();
                MainRankTypeSelector mainRankTypeSelector = MainRankTypeSelector.getInstance();
                int pageIndex = 1;
                // A pageIndex of 0 means no page has loaded yet, so a fresh rank type is taken and
                // page 1 is requested. Otherwise the cursor is reused (refilled only if empty) and
                // the next page is asked for. For example, pageIndex 3 requests page 4.
                if (manager.pageIndex == 0){
                    mainRankTypeSelector.increaseRefreshCount();
                    mainRankTypeSelector.recordRefreshTime();
                    manager.cursor = mainRankTypeSelector.getRankType();
                } else {
                    if (TextUtils.isEmpty(manager.cursor)){
                        manager.cursor = mainRankTypeSelector.getRankType();
                    }
                    pageIndex = manager.pageIndex ;
                    pageIndex ++;
                }
                // The card type is drawn at random only while it is empty. After that, every later
                // page keeps the same type.
                if (TextUtils.isEmpty(manager.lastCardType)){
                    manager.lastCardType = MainRequestManager.TYPE_FIRST;
                    Random random = new Random();
                    int cardTypeInt = random.nextInt(2);
                    if (0 == cardTypeInt) {
                        manager.lastCardType = MainRequestManager.TYPE_SECOND;
                    }
                }
                ShineMainWaterfallRequest request = new ShineMainWaterfallRequest(manager.cursor ,manager.lastCardType,pageIndex,manager.maxStamp);
                // The listener is told whether this request is the first page, judged by pageIndex
                // before the response updates it.
                if (request.send(new MainRequestManager$RequestMainWaterfallMoreListener(manager,manager.pageIndex == 0))){
                    ReportUtils.reportDataDownload((byte) 0, (byte) 1);
                }
            }
        } else if (1 == topTabIndex) {
            if (tabLoadStates[1] < 0) {
                tabLoadStates[1] = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM.ordinal();

                MainRequestManager manager = MainRequestManager.getInstance();
                MainDataManager mainDataManager = MainDataManager.getInstance();
                HttpMsg request;
                // The request continues from favorList.minSt. It sends 0 when no favor list exists
                // yet.
                long time = mainDataManager.favorList == null ? 0L : MainUtils.parseLong(mainDataManager.favorList.minSt);
                request = new RequestRefreshFlip("http://api.example/home/timeline?", time);
                request.listener = new MainRequestManager$RequestRefreshFlipListener(manager);
                HttpManager.getInstance().enqueue(request);

                ReportUtils.reportDataDownload((byte) 1, (byte) 1);
            } else {
                View view = this.pageViews.get(1);
                if(view != null && view instanceof XListView) {
                    XListView flipList = (XListView) view;
                    // Another request is in flight. If it is a refresh, the load-more footer is
                    // closed at once; if it is already an append, nothing is done.
                    if(MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM.ordinal() != tabLoadStates[1]){
                        updateListView(flipList, MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM);
                    }
                }
            }
        }
    }

    //刷新对应页面
    public final void refreshPage(int position) {
        // Out-of-range positions and pages that are not instantiated are ignored. The work is
        // posted to the view's queue instead of run inline.
        if (position >= 0 && position < tabCount) {
            View pageView = pageViews.get(position);
            if (pageView != null) {
                if (pageView instanceof MainShinePagerView) {
                    MainShinePagerView shinePagerView = (MainShinePagerView) pageView;
                    ListView listView = (ListView) shinePagerView
                            .listView.getRefreshableView();
                    // The shine page is refreshed through its inner ListView, which is obtained
                    // from the pull-to-refresh wrapper.
                    listView.post(new MainShinePagerView$7(shinePagerView, listView));
                } else if (pageView instanceof XListView) {
                    XListView flipList = (XListView) pageView;
                    flipList.post(new XListViewRefreshTask(this, flipList));
                }
            }
        }
    }

    public final MainShinePagerView getShinePagerView() {
        View view = pageViews.get(0);
        // Returns null when position 0 is not instantiated or holds another view type. Every
        // caller checks for null.
        return (view != null && view instanceof MainShinePagerView) ? (MainShinePagerView) view : null;
    }

    public MainDataCacheMgr.OnDataChangedObserver dataObserver;

    // 用户信息修改结果
    public void onEventMainThread(final ShineEditorUserInfoEvent event){
        // requestCode 0 is treated as a successful edit. It turns off further address geocoding in
        // onRefresh.
        if (event.requestCode == 0){
            ServiceConfigManager.getInstance().putBoolean("address_first_save",false);
        }
    }



    // network error
    public void onEventMainThread(final ShineListNetError event) {
        // Tab 0's guard is cleared even when the view or activity is gone, so the next refresh can
        // send again. Scrolling and the toast need both the view and an active activity.
        if (null != event) {
            final MainShinePagerView target = getShinePagerView();
            this.tabLoadStates[0] = -1;
            if (null != target && (null != activity && !activity.isFinishing())) {
                target.scrollToTop();
                Toast.makeText(activity, "net load error.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // flip list db
    public void onEventMainThread(final FlipListDBReceive event) {
        // Cards read from the database replace the following list with UPDATE_REFRESH. When there
        // is no data, both network sources are fetched, but only if the favor list is empty and
        // tab 1 is idle.
        if (event != null && event.hasData) {
            MainDataManager manager = MainDataManager.getInstance();
            List<BaseCard> localCards = MainDataManager.buildCards(manager.getFavorItems(),manager.recommendItems);

            if(adapter != null) {
                adapter.updateData(MainDataManager$UpdateType.UPDATE_REFRESH, localCards);
            }
        }else{
            if(MainDataManager.getInstance().isFavorEmpty() && tabLoadStates[1] < 0){
                tabLoadStates[1] = MainDataManager$UpdateType.UPDATE_REFRESH.ordinal();
                MainRequestManager.getInstance().requestFlipRefresh();
                MainRequestManager.getInstance().requestRecommendData();
            }
        }
    }

    // flip list net ok
    public void onEventMainThread(
            final FlipListNetReceive event) {

        // The guard is cleared and the list's indicator stopped before the finishing check, so
        // these happen even while the activity closes.
        if (null != event) {
            tabLoadStates[1] = -1;
            View view = pageViews.get(1);
            if(view != null && view instanceof XListView) {
                updateListView((XListView) view, event.updateType);
            }
            if(null == activity || activity.isFinishing()) {
                return;
            } else {
                // Favor and recommend results arrive separately. The load time is recorded before
                // the resolver decides how this batch combines with the other source.
                refreshHelper.lastFavorLoadTime = System.currentTimeMillis();
                List<FavorItem> favorItems = event.items;
                List<BaseCard> cards = null;
                MainDataManager$UpdateType updateType = null;
                // Only refresh results go through the resolver, with source 0 for favors;
                // insert-top and append results keep the event's own type.
                if(MainDataManager$UpdateType.UPDATE_REFRESH == event.updateType) {
                    cards = CardBuilder.buildFromFavorItems(favorItems);
                    updateType = refreshHelper.resolveUpdateType(0);
                } else {
                    cards = CardBuilder.buildFromFavorItems(favorItems);
                    updateType = event.updateType;
                }

                if(adapter != null) {
                    adapter.updateData(updateType, cards);
                }
            }
        }
    }

    // flip list net error
    public void onEventMainThread(final FlipListNetError event) {
        // Like the success path, this clears the guard and stops the indicator first. The toast is
        // shown only while the activity is alive.
        if (null != event) {
            tabLoadStates[1] = -1;
            View view = pageViews.get(1);
            if(view != null && view instanceof XListView) {
                updateListView((XListView) view, event.updateType);
            }
            if(null == activity || activity.isFinishing()) {
                return;
            } else {
                Toast.makeText(activity, "net load error.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // flip recommend list net ok
    public void onEventMainThread(final RecommendDataNetReceive  event) {
        if((event != null) && (null != activity) && (!activity.isFinishing())) {
            // Recommend results always go through the resolver with source 1. The type it returns
            // decides whether they replace or merge with the favor cards.
            refreshHelper.lastRecommendLoadTime = System.currentTimeMillis();

            if(adapter != null) {
                List<BaseCard> data = CardBuilder.buildFromRecommendItems(event.items);
                MainDataManager$UpdateType updateType = refreshHelper.resolveUpdateType(1);
                adapter.updateData(updateType, data);
            }
        }
    }

    /*WEBP 上传相关*/
    // when webp upload start.
    public void onEventMainThread(final WebpUpload event) {
        // The uploading card's path is built with toDirPath before fileName is appended, and the
        // card is added only while the activity is alive.
        if (null != event && event.video != null) {
            Mp4Bean video = event.video;
            String uploadFullPath =  ShineUIHelper$FileUtils.toDirPath(video.directory).concat(video.fileName);
            if (!TextUtils.isEmpty(uploadFullPath)) {
                BaseCard card = CardBuilder.buildUploadingCard( uploadFullPath,
                        video.thumbnail,
                        video.name,
                        video.mediaType,
                        video.targetType);
                if (null != card && null != activity && !activity.isFinishing()) {
                    MainShinePagerView pagerView = getShinePagerView();
                    if(pagerView != null) {
                        // The card is queued before the upload starts: the upload's answer
                        // follows it through the cache thread.
                        MainDataCacheMgr.getInstance().postMessage((byte) 2, (byte) 6, card);
                        // Records the upload state for this path and card key on the shine view,
                        // then redraws the shine list.
                        pagerView.updateUploadState( uploadFullPath,
                                video.name,
                                card.key,
                                video.mediaType,
                                video.targetType,
                                video.startTime,
                                video.endTime,
                                video.clipTime,
                                video.thumbnailPath);
                        refreshPage(0);
                    }
                    // for rate v2
                    ShineRateCore rateCore = ShineRateCore.getInstance();
                    // Counting happens only while rating is allowed, gender is 2 and no time has
                    // been stamped. Once the count reaches the threshold, the time is stamped and
                    // this block is skipped from then on. For example, with a threshold of 3, the
                    // third upload stamps the time.
                    if (rateCore.isRateAllowed()
                            && 2 == rateCore.gender
                            && rateCore.timeMillis <= 0L) {
                        final ServiceConfigManager cfgManager = ShineRateCore.getConfigManager();
                        rateCore.videoCount += 1;
                        if (rateCore.videoCount >= 0) {
                            cfgManager.putInt("key_rate_v2_video_count_female", rateCore.videoCount);
                        }
                        Log.e(ShineRateCore.tag, "Video Count: " + rateCore.videoCount);
                        if (rateCore.videoCount >= rateCore.videoThreshold) {
                            Log.e(ShineRateCore.tag, "[SET] Millis");
                            rateCore.timeMillis = System.currentTimeMillis();
                            if (rateCore.timeMillis >= 0L) {
                                cfgManager.putLong("key_rate_v2_video_millis_female",
                                        rateCore.timeMillis);
                            }
                        }
                    }
                    // The rating dialog check runs on every upload, whether or not the counter
                    // block ran.
                    if (rateCore.canShowRate((byte) 2)) {
                        ShineRateDialog dialog =
                                new ShineRateDialog(activity, (byte) 2);
                        dialog.show();
                    }
                    // If finishing the video lands on the main tab and the following tab is
                    // showing, it switches to the shine tab. Otherwise, when the video has no
                    // source path, the main activity is restarted and the list is scrolled to the
                    // top 400 ms later.
                    if (MainActivity.NavigateTab.NAVIGATE_MAIN.ordinal() == activity.onVideoFinished()) {
                        final int tab = activity.getMainTopTab();
                        if(1 == tab) {
                            activity.setMainTopTab(0);
                        }
                    } else if (TextUtils.isEmpty(event.video.sourcePath)) {
                        MainActivity.startWithIntent(activity,
                                MainActivity.buildMainIntent(activity, 0, false, activity.openFavorFromPush));
                        MainThreadHandler.postDelayed(new ScrollTopTask(this), 400L);
                    }
                }
            }
        }
    }

    /*
      webp upload ok.
     */
    public void onEventMainThread(final WebpUploadOK event) {
        // The state is put under the remote URL before the local key is removed, so the entry is
        // never missing from the map. The cache thread receives the local path and then the remote
        // URL, in that list order.
        if (null != event && null != activity &&
                !activity.isFinishing()) {
            MainShinePagerView pagerView = getShinePagerView();
            if (pagerView == null) {
                return;
            }
            String localPath = event.localPath;
            String remoteUrl = event.remoteUrl;
            if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(remoteUrl)) {
                WebpUploadState state = pagerView.uploadStates
                        .get(localPath);
                if (state != null) {
                    state.uploadState = 1;
                    state.path = remoteUrl;
                    pagerView.uploadStates.put( remoteUrl, state);
                    pagerView.uploadStates.remove(localPath);
                    pagerView.adapter.notifyDataSetChanged();
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(localPath);
                    paths.add(remoteUrl);
                    MainDataCacheMgr.getInstance().postMessage((byte) 2, (byte) 9, paths);
                    Toast.makeText(pagerView.getContext(), "upload ok",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /*
      when webp upload failed.
     */
    public void onEventMainThread(final WebpUploadFail event) {
        // Writes state 2, the same value given to cached uploads with state -1. The entry stays
        // under its local path, so a retry can still find it.
        if (null != event && !TextUtils.isEmpty(event.path)
                && null != activity && !activity.isFinishing()) {
            MainShinePagerView pagerView = getShinePagerView();
            if (pagerView == null) {
                return;
            }
            String localPath = event.path;
            if (!TextUtils.isEmpty(localPath)) {
                WebpUploadState state = pagerView.uploadStates
                        .get(localPath);
                if (state != null) {
                    state.uploadState = 2;
                    pagerView.adapter.notifyDataSetChanged();
                    Toast.makeText(pagerView.getContext(), "upload fail",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /*webp upload cancel.*/
    public void onEventMainThread(final WebpUploadCancel event) {
        // Acts only when the shine adapter still holds a card with this path. The state entry is
        // removed on the main thread, the IO task is queued, and then the cache manager is told to
        // drop the card.
        if (null != event && !TextUtils.isEmpty(event.path)
                && null != activity && !activity.isFinishing()) {
            MainShinePagerView pagerView = getShinePagerView();
            if (pagerView == null) {
                return;
            }
            String localPath = event.path;
            if (!TextUtils.isEmpty(localPath)&&pagerView.adapter.getCardById(localPath)!=null) {
                pagerView.uploadStates.remove(localPath);
                IOThreadHandler.post(new MainShinePagerView$4(pagerView,
                        localPath));
                MainDataCacheMgr.getInstance().postMessage((byte) 2, (byte) 7, localPath);
            }
        }
    }

    /*webp upload retry*/
    public void onEventMainThread(final WebpUploadRetry event) {
        // The retry is stamped with the current time on the IO thread, and the state is
        // re-registered from the fields saved in the map.
        if (null != event && !TextUtils.isEmpty(event.path)
                && null != activity && !activity.isFinishing()) {
            MainShinePagerView pagerView = getShinePagerView();
            if (pagerView == null) {
                return;
            }
            String localPath = event.path;
            if (!TextUtils.isEmpty(localPath)) {
                WebpUploadState state = pagerView.uploadStates.get(localPath);
                if (state != null) {
                    long time = System.currentTimeMillis();
                    IOThreadHandler
                            .post(new MainShinePagerView$5(pagerView,
                                    localPath, time));
                    pagerView.updateUploadState(state.key, state.name,
                            state.path, state.mediaType, state.targetType,
                            state.startTime, state.endTime, state.clipTime, state.thumbnailPath);
                }
            }
        }
    }
    //video 上传相关end
    /*
     * 点赞事件
     */
    public void onEventMainThread(final PraiseEvent event) {
        // Position 0 is ignored here; only position 1, the following page, is forwarded, and only
        // once its adapter exists. For example, a praise with position 1 reaches
        // adapter.onPraiseEvent.
        if ((event != null)
                && (null != activity && !activity.isFinishing())) {
            int position = event.position;
            if (position != 0) {
                switch (position){
                    case 1:
                        if (adapter != null) {
                            adapter.onPraiseEvent(event);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*
    评论事件
     */
    public void onEventMainThread(final SendCommentEvent event) {
        // Same routing as PraiseEvent: only position 1 reaches the following adapter.
        if ((event != null)
                && (null != activity && !activity.isFinishing())) {
            int position = event.position;
            if (position != 0) {
                switch (position){
                    case 1:
                        if (adapter != null) {
                            adapter.onSendComment(event);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    // 点击关注，显示正在使用的dialog
    public void onEventMainThread(final AddFollow event) {
        // A dialog that is already showing is hidden first, so only one sending dialog is visible
        // at a time. Nothing is shown when no manager was supplied.
        if (loadingDialogManager != null) {
            if (loadingDialogManager.showing) {
                loadingDialogManager.hide();
            }
            String title = activity.getString(R.string.favor_sending);
            loadingDialogManager.showWithText(title);
        }

    }

    /**
     * The dialog is hidden for every result, including failures.
     */
    public void onEventMainThread(final ShineFollowPeopleEvent event) {
        if (event != null) {
            // 取消dialog显示
            if (loadingDialogManager != null) {
                loadingDialogManager.hide();
            }
            int code = event.resultCode;
            // On success, only the first pics card whose openid matches, ignoring case, is marked
            // favored. The list redraws only when a match is found.
            if (code == 0) {
                // 更新关注页中该用户卡片的关注状态
                if (adapter != null) {
                    FollowingWallFallAdapter fadapter = (FollowingWallFallAdapter) adapter;
                    String cardOpenId = event.openId;
                    String cardRelation = event.relation;
                    if (!TextUtils.isEmpty(cardOpenId) && !TextUtils.isEmpty(cardRelation)
                            && cardRelation != null && fadapter.cards != null) {
                        for (BaseCard card : fadapter.cards) {
                            if (card.type == BaseCard$CardType.CARD_PICS && card.openid != null
                                    && card.openid.equalsIgnoreCase(cardOpenId)) {
                                PicsCard picsCard = (PicsCard) card;
                                picsCard.favored = true;
                                picsCard.tag2 = cardRelation;
                                fadapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                // 更新推荐列表中该用户的关注状态并存入数据库
                MainDataManager manager = MainDataManager.getInstance();
                String openId = event.openId;
                String relation = event.relation;
                if (!TextUtils.isEmpty(openId) && manager.recommendItems != null
                        && relation != null && !TextUtils.isEmpty(relation)) {
                    RecommendItem matchedItem = null;
                    for (RecommendItem item : manager.recommendItems) {
                        if (openId.equals(item.getOpenid())) {
                            item.setFavored("1");
                            item.setRelation(relation);
                            matchedItem = item;
                            break;
                        }
                    }
                    if (matchedItem != null) {
                        MainDBManager.getInstance().daoSession.recommendItemDao
                                .updateInTx(new RecommendItem[]{matchedItem});
                    }
                }
            } else {
                // Any non-zero result code is shown to the user as a raw toast.
                Toast.makeText(activity, "code = " + code, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*删除要显示的资源*/
    public void onEventMainThread(final DeleteResourceEvent event) {

        // Deletion is routed like praise and comment events: only position 1 removes the card from
        // the following adapter.
        if (null != event && !TextUtils.isEmpty(event.resourceId) && null != activity && !activity.isFinishing()) {

            int position = event.position;
            if (position != 0) {
                switch (position){
                    case 1:
                        if (adapter != null){
                            adapter.removeCard(event.resourceId);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    public void onEventMainThread(final TagNetReceive event) {
        final String KEY_TAG_NAME = "tag_name";
        final String KEY_TAG_DESC = "tag_desc";
        final String KEY_TAG_NAME_EXPIRED = "tag_used_name";
        final String KEY_TAG_DESC_EXPIRED = "tag_used_desc";
        ServiceConfigManager cfgManager = ServiceConfigManager.getInstance();
        // Only the first tag is used. It is written to the current keys only when its name or
        // description differs from the stored used values; a null or empty list clears both
        // current keys. For example, a used name "A" with a new tag "A" and the same description
        // writes nothing.
        if (event.tags != null && !event.tags.isEmpty()) {
            final TagItem tag = event.tags.get(0);
            String cachedName = cfgManager.getString(KEY_TAG_NAME_EXPIRED, "");
            String cachedDesc = cfgManager.getString(KEY_TAG_DESC_EXPIRED, "");
            if (!cachedName.equals(tag.getName()) || !cachedDesc.equals(tag.getDesc())) {
                cfgManager.putString(KEY_TAG_NAME, tag.getName());
                cfgManager.putString(KEY_TAG_DESC, tag.getDesc());
            }
        } else {
            // do not use the tag
            cfgManager.putString(KEY_TAG_NAME, "");
            cfgManager.putString(KEY_TAG_DESC, "");
        }
    }

    // 从 shine 列表中移除头部视图
    static void removeHeaderView(WallFallPagerAdapter adapter, View headerView) {
        // Removes the view from the shine page's inner ListView. Nothing happens when the view is
        // null or the shine page is absent.
        if (headerView != null) {
            MainShinePagerView shinePagerView = adapter.getShinePagerView();
            if (shinePagerView != null) {
                ((ListView) shinePagerView.listView.getRefreshableView()).removeHeaderView(headerView);
            }
        }
    }

    // 保存解析出的地址并提交用户信息
    static void saveUserAddress(WallFallPagerAdapter adapter, String address) {
        // The birthday is read as seconds and multiplied by 1000 to get milliseconds. Calendar
        // months start at 0, so January is printed as 1. A birthday that does not parse throws,
        // leaves birthday empty and skips the submit, even though the address has already been set
        // on the local user data.
        if (TextUtil.isValid(address)) {
            ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
            if (userInfo != null) {
                userInfo.getData().setAddress(address);
                String birthday = "";
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.valueOf(userInfo.getBirthday()) * 1000L);
                    birthday = String.format("%d/%d/%d", Integer.valueOf(calendar.get(Calendar.YEAR)),
                            Integer.valueOf(calendar.get(Calendar.MONTH) + 1),
                            Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                } catch (Exception e) {
                    // 生日无法解析时不提交
                }
                if (TextUtil.isValid(birthday)) {
                    EditorUserInfoRequest.submitEditorUserInfo("", userInfo.getNickname(), birthday, userInfo.getAddress(),
                            userInfo.getDesc(), userInfo.getGender(), adapter.activity);
                }
            }
        }
    }

    // 将排行榜头像重置为默认图片
    static void resetRankAvatars(WallFallPagerAdapter adapter) {
        // Each avatar gets its own bitmap decoded from the default drawable resource.
        if (adapter.rankAvatars != null && adapter.rankAvatars.length > 0) {
            Resources resources = ShowApplication.getInstance().getResources();
            for (int i = 0; i < adapter.rankAvatars.length; i++) {
                adapter.rankAvatars[i].setImageBitmap(
                        BitmapFactory.decodeResource(resources, R.drawable.top_rank_avatar_default_ico));
            }
        }
    }

    /**
     * Maps an update type to the indicator to stop: refresh and insert-top close the pull header,
     * and append closes the load-more footer. Null arguments and other types change nothing.
     */
    private static void updateListView(XListView flipList, MainDataManager$UpdateType updateType) {
        if(flipList == null || updateType == null) {
            return;
        }
        switch (updateType) {
            case UPDATE_REFRESH:
            case UPDATE_INSERT_TOP:
                flipList.stopRefresh();
                break;
            case UPDATE_APPEND_BOTTOM:
                flipList.stopLoadMore();
                break;
            default:
                break;
        }
    }

    /**
     * The callback holds this adapter, so the result can fill rankTitle and rankAvatars.
     */
    private void requestTopRank(){
        new TopRankRequest().send(new TopRankCallback(this));
    }

}

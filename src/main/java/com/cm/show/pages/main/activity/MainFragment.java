/*
 * Hosts the home screen's three-page ViewPager with a tab strip and a search entry: shine cards at
 * page 0, a timer-driven adapter at page 1 (treated as the favor tab for reporting) and a hot rank
 * category view at page 2. Lifecycle callbacks check the current page and start or pause that
 * page's timers, webp playback and camera-control events. onDestroyView releases the pager
 * adapter's views, caches and listeners and resets the shared MainRequestManager paging fields.
 * Two PageDuration objects time the shine and favor tabs, and resumeTiming and pauseTiming act on
 * currentDuration. tabEnterTime separately measures visits to tab 1 for ReportUtils.reportFavor,
 * and navigateToTab keeps a page in pendingPage until the pager exists.
 */
package com.cm.show.pages.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.main.PageDuration;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.event.FavorSignalDataReceive;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.ui.HomeTabPagerStrip;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryView;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.ui.act.main.shine.MainShinePagerView;
import com.cm.show.ui.act.main.shine.MainShinePagerView$2;
import com.cm.show.ui.act.main.shine.MainShinePagerView$WebpUploadListener;
import com.cm.show.ui.act.main.shine.MainShinePagerView$WebpUploadListener$5;
import com.cm.show.ui.act.search.SearchActivity;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.push.CMPushLog;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public class MainFragment extends Fragment implements View.OnClickListener
{
	/**
	 * While true, onCreateView forces the tab 1 dot on and applyFavorSignal leaves the dot
	 * untouched.
	 */
	boolean favorTabPending;
	
	HomeTabPagerStrip tabStrip ;
	private FrameLayout searchEnterLayout;
	/**
	 * Package-visible so SearchEnterTouchListener can swap its pressed and normal backgrounds.
	 */
	ImageView searchEnterIcon;
	
	private View rootView = null;
	/**
	 * Null until onCreateView; navigateToTab and ReportFragmentTabRunnable check it before use.
	 */
	ViewPager viewPager = null;
	WallFallPagerAdapter pagerAdapter = null;
    private LoadingDlgManager loadingDlgManager;
	
	// 页面浏览持续时间
	public PageDuration shineDuration;
	public PageDuration favorDuration;
	/**
	 * Reset to shineDuration on each onCreateView; resumeTiming and pauseTiming act only on this
	 * one.
	 */
	public PageDuration currentDuration;
    
	boolean navigateFlag;
	/**
	 * Wall-clock time the current tab 1 visit started, or zero when no visit is being measured;
	 * onPause turns it into whole seconds for the favor report.
	 */
	long tabEnterTime;
	/**
	 * Last page passed to navigateToTab while the pager existed; only the value 1 turns on favor
	 * visit timing.
	 */
	int lastNavigatedTab;
	
	/**
	 * -1 means nothing is pending; otherwise it holds a page requested before viewPager existed,
	 * which onResume replays when the page is 0, 1 or 2.
	 */
	private int pendingPage = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.main_fragment, container, false);
		
		searchEnterIcon = (ImageView) rootView.findViewById(R.id.search_enter_iv);
		searchEnterLayout = (FrameLayout) rootView.findViewById(R.id.search_enter_layout);
		searchEnterLayout.setOnClickListener(this);
		searchEnterLayout.setOnTouchListener(new SearchEnterTouchListener(this));
		
		// The cast assumes the host is MainActivity; its loading dialog manager is shared with the
		// pager adapter.
		loadingDlgManager = ((MainActivity)getActivity()).loadingDlgManager;
		
		tabStrip = (HomeTabPagerStrip) rootView.findViewById(R.id.tab_indicator);
		viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
		pagerAdapter = new WallFallPagerAdapter((MainActivity)getActivity(), loadingDlgManager);
		
		// The adapter is registered on the EventBus before it is attached to the pager, and
		// onDestroyView unregisters it.
		EventBus.getDefault().register(pagerAdapter);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.startPosition = 0;
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new MainPagerListener(this));
		tabStrip.setOnTabClickedListener(new TabClickListener(this));
		// A favor signal that arrived before the view existed shows the dot on tab 1 right away.
		if (favorTabPending)
		{
			tabStrip.setTabDotVisible(1, true);
		}
		
		// Durations are built once per fragment instance, survive view recreation and are reported
		// in onDestroy; only currentDuration is reset here.
		if (shineDuration == null)
		{
			shineDuration = new PageDuration("shine_time_shine",
	                "usetime");
		}
		if (favorDuration == null)
		{
			favorDuration = new PageDuration("shine_time_favor",
	                "usetime");
		}
		currentDuration = shineDuration;
		
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Checked first because this callback runs again when the view is rebuilt for the same
		// instance, and EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		if (pagerAdapter != null && tabStrip != null)
		{
			int currentPage = tabStrip.getCurrentPage();
			if (currentPage == 0)
			{
				pagerAdapter.getShinePagerView();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Activity parentActivity = getActivity();
		if (parentActivity != null)
		{
			// Recomputes the tab 1 dot from the last favor signal held by MainDataManager, in case
			// it changed while paused.
			applyFavorSignal(MainDataManager.getInstance().favorSignal);
			// Replays a navigation requested before the pager existed; navigateToTab then clears
			// pendingPage.
			if (pendingPage == 0 
			        || 1 == pendingPage 
			        || 2 == pendingPage)
			{
				navigateToTab(pendingPage);
			}
			// Timing and tab reporting happen only when the value from onVideoFinished equals the
			// ordinal of NAVIGATE_MAIN.
			if(((MainActivity) parentActivity).onVideoFinished() == MainActivity.NavigateTab.NAVIGATE_MAIN.ordinal()){
				resumeTiming();
				// 上报当前Tab
				BackgroundThreadPool.execute(new ReportFragmentTabRunnable(this, parentActivity));
			}
		}
		
		// Each page restarts its own work: page 0 restarts the shine view's time counter and posts
		// a camera OPEN event, page 1 resumes its adapter timer, and page 2 resumes webp playback
		// in the hot rank view.
		if (pagerAdapter != null)
        {
            int currentPage = tabStrip.getCurrentPage();
            if (currentPage == 0)
            {
                MainShinePagerView shineView = pagerAdapter.getShinePagerView();
                if (shineView != null)
                {
                	shineView.timeConsume.startTime = SystemClock.uptimeMillis();
                	EventBus.getDefault().post(new ShineListCardCameraControlEvent(
                			ShineListCardCameraControlEvent.Status.OPEN));
                }
            }
            else if (1 == currentPage)
            {
                if(pagerAdapter.adapter != null)
                {
                    pagerAdapter.adapter.resumeTimer();
                }
            }
            else if (2 == currentPage)
            {
            	View view = pagerAdapter.pageViews.get(2);
            	if(view != null && view instanceof HotRankCategoryView)
            	{
            		final HotRankCategoryView hotTagView = (HotRankCategoryView) view;
            	    Log.e(HotRankCategoryView.TAG, "onResume()");
            		hotTagView.adapter.resumeWebps();
            	}
            }
        }
		
		AppLoggerUtils.getInstance().logPageShow(2);
		
		// 重新记录进入收藏Tab的时间
		if(lastNavigatedTab == 1) {
			tabEnterTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public void onPause()
	{
		// Mirrors onResume for pages 0 and 1: page 0 pauses and reports the shine time counter and
		// posts a camera CLOSE event, and page 1 pauses its adapter timer.
		if (pagerAdapter != null && tabStrip != null)
		{
			int currentPage = tabStrip.getCurrentPage();
			if (currentPage == 0)
			{
                MainShinePagerView shineView = pagerAdapter.getShinePagerView();
                if (shineView != null)
                {
                    shineView.timeConsume.pause();
                    shineView.timeConsume.report();
                    EventBus.getDefault().post(new ShineListCardCameraControlEvent(
                    		ShineListCardCameraControlEvent.Status.CLOSE));
                }
			}
			else if (1 == currentPage && pagerAdapter.adapter != null)
			{
	            pagerAdapter.adapter.pauseTimer();
			}
		}
		
		pauseTiming();
		
		// Reports one favor visit per pause. For example, 5 999 ms on the tab gives a duration of
		// 5 after integer division. tabEnterTime and the request manager's itemCount are then
		// zeroed so the next visit starts fresh.
		if(lastNavigatedTab == 1 && tabEnterTime != 0) {
			int duration = (int) ((System.currentTimeMillis() - tabEnterTime) / 1000);
			int itemCount = MainRequestManager.getInstance().itemCount;
			ReportUtils.reportFavor(((MainActivity)getActivity()).openFavorFromPush, itemCount, duration);
			tabEnterTime = 0;
			MainRequestManager.getInstance().itemCount = 0;
		}
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		if (pagerAdapter != null && tabStrip != null)
		{
			int currentPage = tabStrip.getCurrentPage();
			if (currentPage == 0)
			{
				pagerAdapter.getShinePagerView();
			}
			else if (1 == currentPage)
			{
				if (pagerAdapter.adapter != null)
				{
				}
			}
			else if (2 == currentPage)
			{
				// Page 2 pauses its webp playback here, matching the resume in onResume.
				View view = pagerAdapter.pageViews.get(2);
            	if(view != null && view instanceof HotRankCategoryView)
            	{
            		final HotRankCategoryView hotTagView = (HotRankCategoryView) view;
            	    Log.e(HotRankCategoryView.TAG, "onStop()");
            	    hotTagView.adapter.pauseWebps();
            	}
			}
		}
		super.onStop();
	}
	
	@Override
	public void onDestroyView()
	{
		// Teardown runs in this order: the adapter is unregistered from EventBus and the data
		// cache, paging state is reset, the shine view is released, the page 1 adapter is reset
		// and the hot rank view is released.
		if(pagerAdapter != null) {
			final WallFallPagerAdapter adapter = pagerAdapter;
			EventBus.getDefault().unregister(adapter);
			MainDataCacheMgr.getInstance().removeObserver(adapter.dataObserver);
			
            // 重置首页请求参数
			final MainRequestManager requestManager = MainRequestManager.getInstance();
			requestManager.lastCardType = null;
			requestManager.pageIndex = 0;
			requestManager.maxStamp = 0L;
			
			{
				final MainShinePagerView shineView = adapter.getShinePagerView();
				if (shineView != null)
		        {
					// Statistics are reported before the adapter, caches and callbacks they read
					// from are dropped.
					shineView.timeConsume.report();
					shineView.adapter.release();
					shineView.uploadStates.clear();
					// The left camera is stopped before cardFrame is nulled; refreshShinePager
					// checks for that null.
					shineView.cardFrame.stopLeftCamera();
					shineView.cardFrame = null;
					shineView.viewMap.clear();
					shineView.viewMap = null;
					shineView.scrollListener = null;
					// Work for each non-null upload listener is handed to the IO thread, and the
					// list is cleared right after posting without waiting for those tasks.
					if (!shineView.uploadListeners.isEmpty())
					{
						for (MainShinePagerView$WebpUploadListener listener : shineView.uploadListeners)
						{
							if (listener != null)
							{
								IOThreadHandler.post(new MainShinePagerView$WebpUploadListener$5(listener));
							}
						}
						shineView.uploadListeners.clear();
					}
					shineView.mainFragment = null;
					// The observer must be removed while its reference is still held, so this
					// comes before the field is nulled.
					MainDataCacheMgr.getInstance().removeObserver(shineView.dataObserver);
					shineView.dataObserver = null;
					MainDataCacheMgr.post(new MainShinePagerView$2(shineView));
					
					// The dispatcher singleton outlives this view, so its three collections are
					// emptied, each while holding that collection's own monitor.
					final MainShinePagerColorDispatcher dispatcher = MainShinePagerColorDispatcher.getInstance();
					synchronized (dispatcher.shineDispatcher)
					{
						dispatcher.shineDispatcher.clear();
					}
					synchronized (dispatcher.tagDispatcher)
					{
						dispatcher.tagDispatcher.clear();
					}
					synchronized (dispatcher.uploadDispatcher)
					{
						dispatcher.uploadDispatcher.clear();
					}
					shineView.attached = false;
		        }
			}
			
			{
                if(adapter.adapter != null)
                {
                    adapter.adapter.reset();
                }
			}
			
			{
            	// Page 2 holds a HotRankCategoryView only once built; a null or different view is
            	// skipped.
            	final View view = adapter.pageViews.get(2);
            	if(view != null && view instanceof HotRankCategoryView) {
            		final HotRankCategoryView hotTagView = (HotRankCategoryView) view;
            	    Log.e(HotRankCategoryView.TAG, "onDestroy()");
            		hotTagView.adapter.release();
            		// Messages 3 and then 1 are sent in this order before the manager reference is
            		// dropped.
            		hotTagView.manager.handler.sendEmptyMessage(3);
            		hotTagView.manager.handler.sendEmptyMessage(1);
            		hotTagView.manager = null;
            	}
			}
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() 
	{
	    // Unregisters the registration made in onActivityCreated, then reports both tab durations,
	    // which live as long as the fragment rather than the view.
	    EventBus.getDefault().unregister(this);
	    // 上报浏览时间
    	if(shineDuration != null)
    	{
    	    shineDuration.reportDuration();
    	}
    	
       if(favorDuration != null)
       {
           favorDuration.reportDuration();
       }
	    super.onDestroy();
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
    /**
     * Starts the current duration from SystemClock.uptimeMillis; does nothing before onCreateView
     * has set currentDuration.
     */
    public final void resumeTiming()
    {
        if (currentDuration != null)
        {
            currentDuration.startTime = SystemClock.uptimeMillis();
        }
    }
    
    /**
     * Hands the pause to the current PageDuration; does nothing when it is null, like
     * resumeTiming.
     */
    public final void pauseTiming()
    {
        if (currentDuration != null)
        {
            currentDuration.pauseTiming();
        }
    }
	
	/**
	 * Does nothing once onDestroyView has dropped the card frame.
	 */
	public final void refreshShinePager()
	{
		if (pagerAdapter != null)
		{
			MainShinePagerView shineView = pagerAdapter.getShinePagerView();
			if (shineView != null && shineView.cardFrame != null)
			{
				shineView.cardFrame.stopLeftCamera();
			}
		}
	}

    @Override
    public void onClick(View v)
    {
        // Only the search entry layout uses this listener; it opens SearchActivity from the host
        // activity.
        switch(v.getId())
        {
            case R.id.search_enter_layout:
                SearchActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
	
	/**
	 * Refreshes whichever page the strip shows, or page 0 when the strip is not built yet.
	 */
	public final void notifyTabSelected()
	{
		if (pagerAdapter != null)
		{
			pagerAdapter.refreshPage(getCurrentTab());
		}
	}
	
	/**
	 * Falls back to 0 before onCreateView has built the strip.
	 */
	public final int getCurrentTab()
	{
		return tabStrip == null ? 0 
		        : tabStrip.getCurrentPage();
	}
	
	/**
	 * 界面跳转功能
	 * 
	 * @param page , 要跳转的Tab
	 */
	public final int navigateToTab(final int page)
	{
	    // Returns 0 when the pager exists and navigation is handled now, or -1 after storing the
	    // page in pendingPage for onResume to replay.
	    if (viewPager != null)
	    {
	        int currentPage = getCurrentTab();
	        if (currentPage != page)
	        {
	            viewPager.setCurrentItem(page);
	        }
	        else if (((MainActivity)getActivity()).autoRefresh)
	        {
	            CMPushLog.getInstance();
                pagerAdapter.onRefresh();
                // 点击的是当前Tab时ViewPager不会切换, 需要主动刷新
                pagerAdapter.refreshPage(getCurrentTab());
                ((MainActivity)getActivity()).autoRefresh = false;
            }
	        pendingPage = -1;
	        lastNavigatedTab = page;
	        // Entering tab 1 starts the favor visit clock that onPause reports.
	        if(page == 1) {
	        	tabEnterTime = System.currentTimeMillis();
	        }
	        return 0;
	    }
	    else
	    {
	        CMPushLog.getInstance();
	        pendingPage = page;
	        return -1;
	    }
	}
	
	/**
	 * 收藏小红点
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final FavorSignalDataReceive event)
	{
        boolean before = tabStrip.isTabDotVisible();
		
        // EventBus delivers this on the main thread, so the strip is updated directly; a null
        // event leaves the dot as it is.
        if(event != null) {
        	applyFavorSignal(event.favorSignal);
        }
        
        boolean after = tabStrip.isTabDotVisible();
        if(before != after) {
        }
	}

    /**
     * Shows the tab 1 dot only when the server stamp is newer than the local last update time and
     * the read flag parses to 0. For example, server st "200" against a local 150 with readed "0"
     * shows the dot, while readed "1" hides it.
     */
    private void applyFavorSignal(FavorSignal signal)
	{
		// Returns early while favorTabPending keeps the dot forced on, for a null signal, or
		// before the strip exists.
		if (favorTabPending || signal == null || tabStrip == null)
		{
			return;
		}
		
		long localmaxSt = MainDataManager.getInstance().getLastUpdateTime();
		CMPushLog.getInstance();
		new StringBuilder("2. local maxst = ").append(localmaxSt).append(", server maxst = ").append(signal.getSt());
		if (MainUtils.parseLong(signal.getSt()) > localmaxSt && MainUtils.parseInt(signal.getReaded()) == 0)
		{
			tabStrip.setTabDotVisible(1, true);
		}
		else
		{
			tabStrip.setTabDotVisible(1, false);
		}
	}
}

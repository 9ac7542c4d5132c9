/*
 * Responds to page selection in the main ViewPager, whose pages the code handles as 0, 1 and 2.
 * Each selection starts or stops the card camera and video over EventBus, switches which of the
 * fragment's two duration timers runs, tells the sub pages whether they were shown or hidden, and
 * queues a page-show report. It shares state with MainFragment (currentDuration, tabEnterTime,
 * lastNavigatedTab) and with MainActivity (autoRefresh, openFavorFromPush). lastNavigatedTab is
 * written last, so the whole call still sees the previous page.
 */
package com.cm.show.pages.main.activity;

import android.os.SystemClock;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent.Status;
import com.cm.show.pages.main.event.ShineVideoPlayControlEvent;
import com.cm.show.pages.main.event.ShineVideoPlayControlEvent.PlayStatus;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryMgr;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryView;
import com.cm.show.ui.act.main.shine.MainShinePagerView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.push.CMPushLog;

import de.greenrobot.event.EventBus;

final class MainPagerListener implements OnPageChangeListener {
	final MainFragment fragment;
	MainPagerListener(final MainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		CMPushLog.getInstance();
		// Without the pager adapter, only the two reports at the end of this method run.
		if (fragment.pagerAdapter != null){
			CMPushLog.getInstance();
			if (position == 0) {
				CMPushLog.getInstance();
				EventBus.getDefault().post(new ShineListCardCameraControlEvent(Status.OPEN));
				EventBus.getDefault().post(new ShineVideoPlayControlEvent(PlayStatus.PLAY));
				// Page 0 restarts shineDuration from now and pauses favorDuration. Page 1 does the
				// reverse, and page 2 pauses both and clears currentDuration.
				fragment.currentDuration = fragment.shineDuration;
				fragment.shineDuration.startTime = SystemClock.uptimeMillis();
				fragment.favorDuration.pauseTiming();
				// A pending autoRefresh is consumed here: the list refreshes once, then the flag
				// is cleared.
				if (((MainActivity)fragment.getActivity()).autoRefresh){
					CMPushLog.getInstance();
					fragment.pagerAdapter.onRefresh();
					fragment.pagerAdapter.refreshPage(fragment.getCurrentTab());
					((MainActivity)fragment.getActivity()).autoRefresh=false;
				}
				CMPushLog.getInstance();
			} else if (1 == position) {
				CMPushLog.getInstance();
				EventBus.getDefault().post(new ShineListCardCameraControlEvent(Status.CLOSE));
				EventBus.getDefault().post(new ShineVideoPlayControlEvent(PlayStatus.STOP));
				fragment.currentDuration = fragment.favorDuration;
				fragment.shineDuration.pauseTiming();
				fragment.favorDuration.startTime = SystemClock.uptimeMillis();
				
				MainActivity mainAty = ((MainActivity)fragment.getActivity());
				// Page 1 refreshes if any of three checks passes, tried in order: a pending
				// autoRefresh, then a first load or an empty list, then an unread push signal.
				// Each of the first two clears its own flag when it triggers, so it fires only
				// once.
				boolean needRefresh = mainAty.autoRefresh;
				if (needRefresh){
					mainAty.autoRefresh=false;
				}
				
				if (!needRefresh) {
					// 检查关注页是否为空
                    WallFallPagerAdapter adapter = fragment.pagerAdapter;
                    needRefresh = (adapter.firstLoad || (adapter.adapter != null && adapter.adapter.isEmpty()));
                    if (needRefresh) {
                        adapter.firstLoad = false;
                    }
				}
				
				if (!needRefresh){
					// 检查是否有Push消息小红点，有的话就刷新一下List，保证时效性
                    MainDataManager mdm = MainDataManager.getInstance();
                    FavorSignal favorSignal = mdm.favorSignal;
                    // The signal counts only if its read value parses to 0 and its st time is
                    // later than the data manager's last update. For example, st 1500 against a
                    // last update of 1200 refreshes, while st 1200 does not.
                    needRefresh = favorSignal != null
                                    && ShineUIHelper$Digital.parseInt(favorSignal.getReaded()) == 0
                                    && ShineUIHelper$Digital.toLong(favorSignal.getSt()) > mdm.getLastUpdateTime();
				}

                if (needRefresh) {
                    fragment.pagerAdapter.onRefresh();
                    fragment.pagerAdapter.refreshPage(fragment.getCurrentTab());
                }
				// Starts the visit that the favor-view report below measures.
				fragment.tabEnterTime = System.currentTimeMillis();
			} else if (2 == position) {
				EventBus.getDefault().post(new ShineListCardCameraControlEvent(Status.CLOSE));
				EventBus.getDefault().post(new ShineVideoPlayControlEvent(PlayStatus.STOP));
				if (fragment.navigateFlag) {
					HotRankCategoryMgr hrcm = HotRankCategoryMgr.getInstance();
					if (hrcm.showNewFlag) {
						hrcm.showNewFlag = false;
						ApplicationDelegate.getContext();
						ServiceConfigManager cfg = ServiceConfigManager.getInstance();
						// The flag was cleared just above, so the stored value is the current
						// time.
						long cfgValue = (hrcm.showNewFlag ? 0 : System.currentTimeMillis());
						cfg.putLong("key_hot_rank_category_new_flag_millis", cfgValue);
					}
				}
				
				fragment.currentDuration = null;
				fragment.shineDuration.pauseTiming();
				fragment.favorDuration.pauseTiming();
			}
			fragment.tabStrip.setCurrentPage(position, false);
			// 通知子页面，用户看到当前页面..
			WallFallPagerAdapter adapter = fragment.pagerAdapter;
            MainShinePagerView shinePV = adapter.getShinePagerView();
            if (shinePV != null) {
                // Only page 0 keeps the square page's timer running; any other page pauses it and
                // reports the time spent.
                boolean isSquareShow = (position == 0);
                if (isSquareShow) {
                    shinePV.timeConsume.startTime = SystemClock.uptimeMillis();
                } else {
                    shinePV.timeConsume.pause();
                    shinePV.timeConsume.report();
                }
            }
            // 关注Tab
            if (adapter.adapter != null) {
                if (1 == position) {
                    adapter.adapter.onScrollStart();
                } else {
                    adapter.adapter.onScrollEnd();
                }
            }
            // 排行Tab
            HotRankCategoryView hotRankPV = null;
            // Slot 2 of the adapter's pages is used only when it is a HotRankCategoryView. Its
            // animated images resume on page 2 and pause on any other page.
            View tmpSubPage = adapter.pageViews.get(2);
            if (tmpSubPage != null && tmpSubPage instanceof HotRankCategoryView) {
                hotRankPV = (HotRankCategoryView) tmpSubPage;
            }
            if (hotRankPV != null) {
				if (2 == position) {
					Log.e(HotRankCategoryView.TAG, "onPagerShow()");
					ShineInfocReporter.reportHotListShow();
					ShineInfocReporter.reportHotListClick((byte) 1);
					ShineInfocReporter.reportHotListClick((byte) 2);
					ShineInfocReporter.reportHotListClick((byte) 3);
					
					hotRankPV.adapter.resumeWebps();
				} else {
					Log.e(HotRankCategoryView.TAG, "onPagerHide()");
					hotRankPV.adapter.pauseWebps();
				}
			}
		} else {
			CMPushLog.getInstance();
		}
        // Queued on the background pool for every selection, even when there is no adapter.
        BackgroundThreadPool.execute(new PagerShowRunnable(this,position));

		// 上报 关注列表浏览量
		if (position != 1 && fragment.lastNavigatedTab == 1 && fragment.tabEnterTime != 0) {
			long currTime = System.currentTimeMillis();
			long inTime = (currTime - fragment.tabEnterTime)/1000;
			int inLength = MainRequestManager.getInstance().itemCount;
			MainActivity ma = (MainActivity)fragment.getActivity();
			ReportUtils.reportFavor(ma.openFavorFromPush,inLength,(int)inTime);
			fragment.tabEnterTime = 0;
			MainRequestManager.getInstance().itemCount = 0;
			ma.openFavorFromPush=false;
		}
		
		fragment.lastNavigatedTab = position;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}
}

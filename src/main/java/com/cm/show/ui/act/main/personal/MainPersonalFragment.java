/*
 * Personal page fragment: onActivityCreated builds the list, header, footer and adapter, creates
 * the presenter, registers it on the EventBus and requests user info and the first page. The
 * IMainPersonalView methods do not touch widgets. They put their data into numbered messages for
 * PersonalHandler: 1 user info, 2 profile, 3 cover, 4 list page, 5 empty state and 6 text. The
 * requesting and needReload flags decide whether refreshState asks for user info again.
 * onDestroyView detaches the presenter and empties the adapter, and viewCreated makes refreshState
 * a no-op after that.
 */
package com.cm.show.ui.act.main.personal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.pages.personal.model.UserCenterInfo.Cover;
import com.cm.show.pages.personal.model.UserCenterInfo.Data;
import com.cm.show.pages.personal.model.UserCenterInfo.Info;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.rank.PullZoomListView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.PerfListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MainPersonalFragment extends Fragment
	implements IMainPersonalView, IShineBaseHandlerTarget
{
	MainPersonalAdapter adapter;
	PullZoomListView listView;
	/**
	 * Holds the last loadPage result stored here; refreshState requests page 1 again only while
	 * this is false.
	 */
	boolean hasMoreData;
	View loadingView;
	String coverUrl;
	MainPersonalPresenter presenter;
	private View emptyView;
	/**
	 * True while a user refresh started here awaits a result. It is cleared by bindUserInfo and by
	 * event 1.
	 */
	boolean requesting;

	MainPersonalHeaderView headerView;
	private PersonalHandler handler;
	/**
	 * Mirrors whether footerView is currently in the list, so updateEmptyState adds or removes it
	 * only on a change.
	 */
	boolean footerAttached;
	private View rootView;

	private View footerView;
	MainPersonalTitleLayout titleLayout;
	private boolean needRefresh;
	private boolean viewCreated;
	/**
	 * Starts true and becomes false only after bindUserInfo gets non-null data. Null results or
	 * event 1 set it back to true.
	 */
	private boolean needReload = true;

	boolean pendingLoad;

	protected final void bindProfile(MainPersonalEventUpdateProfile data)
	{
		if (data == null) {
			return;
		}
		
		String iconUrl = data.icon;
				
		MainPersonalHeaderView header = this.headerView;
	    // An empty icon or nickname leaves the current header value in place.
	    if (!TextUtils.isEmpty(iconUrl))
	    {
	        header.avatarView.loadImage(iconUrl, false);
	    }

	    String nickName = data.nickname;
	    if (!TextUtils.isEmpty(nickName))
	    	header.nameText.setText(nickName);
	    
	    // The title layout gets the icon URL even when it is empty or null.
	    this.titleLayout.setAvatorURL(iconUrl);
	}

	protected final void bindCover(MainPersonalEventUpdateCover data)
	{
		String s1 = null;
		String s2 = null;
	    if (data != null) {
	      s1 = data.staticPicUrl;
	      s2 = data.picUrl;
	    }
	    MainPersonalHeaderView header = headerView;
	    // The empty layout replaces the cover only when both URLs are empty. coverUrl is still set
	    // to picUrl in both branches.
	    if ((TextUtils.isEmpty(s1)) && (TextUtils.isEmpty(s2))) {
	      ShineUIHelper.setVisibility(header.coverView, 4);
	      ShineUIHelper.setVisibility(header.emptyLayout, 0);
	      this.coverUrl = s2;
	      return;
	    }
	    ShineUIHelper.setVisibility(header.coverView, 0);
	    ShineUIHelper.setVisibility(header.emptyLayout, 4);
	    header.coverView.bind(s2, s1, new PerfListener(), true);
	    this.coverUrl = s2;
	}

	protected final void bindUserInfo(UserCenterInfo userCenterInfo)
	{
		// Cleared first so that any response, even an empty one, lets refreshState ask again.
		requesting = false;
		if (userCenterInfo == null)
		{
			// A null info or data object marks the load as failed, so the next refreshState
			// retries.
			needReload = true;
			return;
		}

		Data data = userCenterInfo.getData();
		if (data == null) {
			needReload = true;
			return;
		}
		
		updateRedPoints();

		needReload = false;
		
		Cover cover = data.getCover();
		MainPersonalEventUpdateCover coverEvent = null;
		if (cover != null)
		{
			coverEvent = new MainPersonalEventUpdateCover();
			coverEvent.staticPicUrl = cover.getStatic_pic_url();
			coverEvent.picUrl = cover.getPic_url();
		}
		
		bindCover(coverEvent);

		Info info = data.getInfo();
		MainPersonalEventUpdateProfile profileEvent = null;
		if (info != null)
		{
			profileEvent = new MainPersonalEventUpdateProfile();
			profileEvent.icon = info.getIcon();
			profileEvent.bigIcon = info.getBigIcon();
			profileEvent.nickname = info.getNickname();
		}
		bindProfile(profileEvent);
		
		int likesCount = ShineUIHelper$Digital.parseInt(data.getLikes_count());

		MainPersonalHeaderView header = headerView;

		// Counts arrive through ShineUIHelper$Digital.parseInt, and negative results are shown as
		// 0.
		if (likesCount < 0)
			likesCount = 0;
	
		header.likeText.setText(header.getResources()
				.getString(R.string.main_personal_fragment_info_like_desc, Integer.valueOf(likesCount)));

    	int visitsCount = ShineUIHelper$Digital.parseInt(data.getVisits_count());

    	if (visitsCount < 0) {
    		visitsCount = 0;
    	}
    	
    	header.visitText.setText(header.getResources()
    			.getString(R.string.main_personal_fragment_info_visit_desc, Integer.valueOf(visitsCount)));
    	
		// The empty-cover text reuses the clamped visit count, wrapped as colored HTML.
		header.emptyText.setText(Html.fromHtml(header.getResources()
				.getString(R.string.main_personal_fragment_cover_empty_desc,
				ShineUIHelper.toColoredHtml(String.valueOf(visitsCount), "#FF7129"))));
				
    	int followingCount = ShineUIHelper$Digital.parseInt(data.getFollowing_count());
    	
    	int followerCount = ShineUIHelper$Digital.parseInt(data.getFollower_count());

    	int likedCount = ShineUIHelper$Digital.parseInt(data.getLiked_count());
    	
    	MainPersonalAdapter personalAdapter = adapter;

    	// The adapter's info row shows the following, follower and liked counts through its count,
    	// index and total fields. notifyDataSetChanged then redraws the row.
    	personalAdapter.infoItem.count = followingCount;
    	personalAdapter.infoItem.index = followerCount;
    	personalAdapter.infoItem.total = likedCount;
    	personalAdapter.notifyDataSetChanged();

    	// Runs after the counts are set, so the empty view and footer match the adapter's current
    	// row count.
    	updateEmptyState();
    }

	private void refreshState()
	{
	    // Skipped before onActivityCreated and after onDestroyView, when the views or presenter
	    // are unset.
	    if (!viewCreated) {
	      return;
	    }
	    // The red point shows unless this is the first launch or the share_setting_new setting,
	    // which defaults to true, is false.
	    boolean showRedPoint = !ShowApplication.getInstance().firstLaunch
	    		&& ServiceConfigManager.getInstance().getBoolean("share_setting_new", true);

	    titleLayout.setRedPointVisibility(showRedPoint ? 0 : 4);

	    // Starts a user refresh only after a failed or missing load and when none is pending.
	    if ((needReload) && (!requesting))
	    {
	      requesting = true;

	      presenter.refreshUser(false);
	    }
	    if (!hasMoreData)
	    {
	      hasMoreData = this.presenter.loadPage(1, 0L);
	    }
	}

	@Override
	public final boolean isReleased() {
		// Reports released when the fragment has no activity or its activity is finishing.
		Activity activity = getActivity();
		boolean released = activity == null ? true : activity.isFinishing();
		return released;
	}

	public final void setNeedRefresh(boolean needRefresh)
	{
		this.needRefresh = needRefresh;
		refreshState();
	}

	@Override
	public final void updateCover(MainPersonalEventUpdateCover cover)
	{
		// handler is only created in onActivityCreated, so none of the message-posting methods may
		// run before it.
		Message message = this.handler.obtainMessage(3);
		message.obj = cover;
		this.handler.sendMessage(message);
    }

	@Override
	public final void updateProfile(MainPersonalEventUpdateProfile profile)
	{
        // Null profiles are dropped here, while updateCover forwards null, which bindCover treats
        // as having no cover.
        if (profile == null)
            return;
        Message message = this.handler.obtainMessage(2);
        message.obj = profile;
        this.handler.sendMessage(message);
    }

	public final void scrollToTop()
	{
		if (this.listView != null)
		{
			this.listView.post(new ScrollToTopRunnable(this));
		}
	}

	@Override
	public final void handleEvent(byte event, Object data)
	{
		switch (event)
		{
			case 1:
				// Event 1 resets the refresh flags so the next refreshState retries, and it shows
				// a no-network toast.
				requesting = false;
				needReload = true;
				Toast.makeText(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Event 2 carries a page number as an Integer and is posted as a list message with
				// a null list.
				showListData(((Integer) data).intValue(), null);
				break;
			default:
				break;
		}
	}

	@Override
	public final void showListData(int page, List<MainPersonalListData> list)
    {
        Message message = this.handler.obtainMessage(4);
        message.arg1 = page;
        message.obj = list;
        this.handler.sendMessage(message);
    }

	@Override
	public final void showMessage(String text)
	{
		Message message = this.handler.obtainMessage(6);
		message.obj = text;
		this.handler.sendMessage(message);
	}

	@Override
	public final void showUserInfo(UserCenterInfo userCenterInfo)
	{
		// Null info is dropped, so requesting stays true until another result or event 1 clears
		// it.
		if (userCenterInfo != null)
		{
			Message message = handler.obtainMessage(1);
			message.obj = userCenterInfo;
			handler.sendMessage(message);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.viewCreated = true;
		
		// All message-posting view methods depend on this handler.
		handler = new PersonalHandler(this);

	    titleLayout = (MainPersonalTitleLayout) rootView.findViewById(R.id.titleLayout);
	    titleLayout.setOnComponentClicked(new TitleComponentClickListener(this));

		listView = (PullZoomListView) rootView.findViewById(R.id.listView);
		listView.setOnScrollListener(new ListScrollListener(this));

        TextView emptyTextView = (TextView) rootView.findViewById(R.id.emptyTv);
        String firstPart = ShineUIHelper.toColoredHtml(getString(R.string.main_personal_fragment_video_empty_desc_1), "#686868");
        String secondPart = ShineUIHelper.toColoredHtml(getString(R.string.main_personal_fragment_video_empty_desc_2), "#999999");
        // The two parts of the empty-list text are colored separately and joined with a space.
        emptyTextView.setText(Html.fromHtml(firstPart.concat(" ").concat(secondPart)));
        emptyView = emptyTextView;

        adapter = new MainPersonalAdapter(getActivity());
        adapter.componentClickListener = new AdapterComponentClickListener(this);
        listView.setAdapter(adapter);

        headerView = new MainPersonalHeaderView(getActivity());
        headerView.clickListener = new HeaderComponentClickListener(this);
        listView.addHeaderView(headerView);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.main_personal_footer_view, null);
        loadingView = footerView.findViewById(R.id.loadingView);
        // footerAttached starts true to match the addFooterView call below, and the loading
        // indicator starts hidden.
        footerAttached = true;
        listView.addFooterView(footerView);
        ShineUIHelper.setVisibility(loadingView, 4);

        presenter = new MainPersonalPresenter();
        MainPersonalPresenter personalPresenter = presenter;
        personalPresenter.context = ApplicationDelegate.getContext();
        // The presenter holds the fragment only through a weak reference and gets the application
        // context, not the activity.
        personalPresenter.viewRef = new WeakReference<>(this);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(personalPresenter);

        // Two user refreshes are sent, first with true and then with false. Only the second is
        // tracked by requesting.
        presenter.refreshUser(true);
        requesting = true;
        presenter.refreshUser(false);

        // The first page is requested as page 1 with 0L as the second argument.
        hasMoreData = presenter.loadPage(1, 0L);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent; onActivityCreated looks up all child views in rootView.
		this.rootView = inflater.inflate(R.layout.main_personal_fragment, null);
		return this.rootView;
	}

	@Override
	public final void onDestroyView()
	{
	    MainPersonalPresenter personalPresenter = presenter;
	    // Drops the presenter's context and EventBus registration and nulls the field, which is
	    // why refreshState checks viewCreated first.
	    personalPresenter.context = null;
	    EventBus.getDefault().unregister(personalPresenter);
	    presenter = null;

	    headerView.clickListener = null;
	    MainPersonalAdapter personalAdapter = adapter;
	    // Clearing items also removes infoItem, so getCount returns 0 from then on.
	    personalAdapter.items.clear();
	    personalAdapter.cache.clear();
	    
		this.viewCreated = false;

		super.onDestroyView();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		ShineInfocReporter.reportPersonalCenterShow((byte) 1);

		// Refreshes on resume only after setNeedRefresh(true) has been called, and the flag is not
		// reset here.
		if (this.needRefresh)
			refreshState();
	}

	protected final void updateRedPoints()
	{
        // The unread message count and the total count are parsed and passed to the header badges,
        // which hide at zero or below.
        headerView.setMessageCount(ShineUIHelper$Digital.parseInt(RedPointHelper.getMsgUnreadCount()));
        headerView.setNotificationCount(ShineUIHelper$Digital.parseInt(RedPointHelper.getTotalCount()));
	}

	@Override
	public final void showEmptyState()
	{
		// Message 5 carries no data.
		handler.sendEmptyMessage(5);
	}

	final void updateEmptyState()
	{
		int count = adapter.getCount();
		// Only the info row is left, so there are no videos.
		boolean noData = count == 1;
		if (noData)
		{
			// Visibility 0 shows the empty text and 8 removes it from layout. The footer moves
			// only when footerAttached disagrees with the wanted state.
			ShineUIHelper.setVisibility(this.emptyView, 0);

			if (this.footerAttached)
			{
				this.footerAttached = false;

				this.listView.removeFooterView(this.footerView);
			}
		}
		else
		{
			ShineUIHelper.setVisibility(this.emptyView, 8);

			if (!this.footerAttached)
			{
				this.footerAttached = true;

				this.listView.addFooterView(this.footerView);
			}
		}
	}
}

/*
 * Shows one tag's pictures in a pull-to-refresh multi-column list, under a colored header with the
 * picture count, a description and an optional detail button. newInstance packs the tag name,
 * header color and CameraTagInfo into arguments, and onCreate reads them back and builds the
 * adapter. onCreateView then builds the header, adds matching pending uploads to the activity and
 * requests page 1. Results arrive as main-thread EventBus events: ShineGetPicsByTagEvent replaces
 * or appends items and moves pageIndex, UploadCompleteAnimEnd reloads, and TagCollectNoDataEvent
 * shows the empty page. The host activity must be a TagMainActivity, because it is cast to that
 * type for upload views, the shoot button and the tip.
 */
package com.cm.show.pages.tagcollect.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.multicolumnlist.view.XListView;
import com.cm.multicolumnlist.view.XListViewHeader;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.view.PersonalDetailEmptyView;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.pages.tagcollect.adapter.CollectHotAdapter;
import com.cm.show.pages.tagcollect.event.ShineGetPicsByTagEvent;
import com.cm.show.pages.tagcollect.event.TagCollectNoDataEvent;
import com.cm.show.pages.tagcollect.event.TagCollectRefreshOk;
import com.cm.show.pages.tagcollect.event.UploadCompleteAnimEnd;
import com.cm.show.pages.tagcollect.item.TagCollectBaseItem;
import com.cm.show.pages.tagcollect.item.TagCollectNormalItem;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;
import com.cm.show.pages.tagcollect.model.UploadTask;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager.UpdateType;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ListViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListViewFragment extends Fragment {

    /**
     * The three argument keys must match the ones onCreate reads. headerColor is a color int that
     * onCreateView applies to both the header and the pull-to-refresh header.
     */
    public static ListViewFragment newInstance(String tagName, CameraTagInfo cameraTagInfo, int headerColor) {
        ListViewFragment fragment = new ListViewFragment();
        Bundle args = new Bundle();
        args.putString("BaseFragment.BUNDLE_FRAGMENT_TAG_NAME", tagName);
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_HEADER_COLOR", headerColor);
        args.putParcelable("BaseFragment.BUNDLE_FRAGMENT_CAMERA_INFO", cameraTagInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreate; onResume, onDestroy, onCreateView and the result handler all use it
     * without a null check.
     */
    public CollectHotAdapter adapter;

    /**
     * Optional outer listener for card taps and detail clicks. It may stay null, and onDestroy
     * sets it back to null.
     */
    public TagFragmentClickListener clickListener;
    private XListView listView;
    private PersonalDetailEmptyView emptyView;
    /**
     * Reset to 1 by a refresh result and raised only when an append returns items.
     * RefreshLoadListener asks for pageIndex + 1, so an empty or failed append retries the same
     * page.
     */
    int pageIndex = 1; // 页面页数

    // 传参
    String tagName;
    int headerColor;
    CameraTagInfo cameraTagInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and re-registered in onCreateView when onDestroyView has unregistered
        // it, so a rebuilt view still gets events.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagName = bundle.getString("BaseFragment.BUNDLE_FRAGMENT_TAG_NAME");
            cameraTagInfo = bundle.getParcelable("BaseFragment.BUNDLE_FRAGMENT_CAMERA_INFO");
            headerColor = bundle.getInt("BaseFragment.BUNDLE_FRAGMENT_HEADER_COLOR");

            // Seeds totalCount, so a first result with the same total posts no
            // TagCollectRefreshOk.
            if (cameraTagInfo != null) {
                this.totalCount = cameraTagInfo.thumbUrl; // 借用封面地址字段存放总数
            }
        }

        // Initiate Adapter
        adapter = new CollectHotAdapter(getActivity(), tagName);
        CollectHotAdapter.releaseStatics();
        // Card taps reach clickListener.onTagClick through TagCardClickListener.
        adapter.onClickTagCardListener = new TagCardClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter.items != null && adapter.items.size() >= 0) {
            // Applies a like change recorded in the adapter to the item whose resid matches
            // praiseResId, ignoring case. For example, gcnt "5" becomes "6" on a like, or "4" on
            // an unlike.
            if (!TextUtils.isEmpty(adapter.praiseResId)) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    // The result handler adds only TagCollectNormalItem entries, and this cast
                    // relies on that.
                    TagCollectNormalItem item = (TagCollectNormalItem) adapter.items.get(i);
                    if (item != null && item.tagData != null) {
                        if (!TextUtils.isEmpty(item.tagData.getResid())
                                && adapter.praiseResId.equalsIgnoreCase(item.tagData
                                .getResid())) {
                            // An empty gcnt counts as 0, so an unlike then stays at 0 through the
                            // clamp below.
                            int praiseCount = 0;
                            String gcnt = item.tagData.getGcnt();
                            if (!TextUtils.isEmpty(gcnt)) {
                                praiseCount = MainUtils.parseInt(gcnt);
                            }
                            if (adapter.praiseCancelled) {
                                item.tagData.setLiked("0");
                                praiseCount--;
                                if (praiseCount < 0) {
                                    praiseCount = 0;
                                }
                            } else {
                                item.tagData.setLiked("1");
                                praiseCount++;
                            }
                            item.tagData.setGcnt(String.valueOf(praiseCount));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Cleared after the pass, so the same change is not applied again on the next
                // resume.
                adapter.praiseResId = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CollectHotAdapter.resetStatics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickListener = null;
        // Drops the adapter's path back to this fragment through TagCardClickListener.
        adapter.onClickTagCardListener = null;
        adapter.colorDispatcher.clear();
        EventBus.getDefault().unregister(adapter);
    }

    public LinearLayout headerLayout;
    private TextView countTextView, desTextView;
    ProgressBar loadingProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.collect_fragment_list_view, container, false);
        // Skipped on the first creation, since onCreate has already registered; needed after
        // onDestroyView unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        listView = (XListView) rootView.findViewById(R.id.listView);
        emptyView = (PersonalDetailEmptyView) rootView.findViewById(R.id.mEmptyView);
        // A retry shows the spinner and refetches page 1 as a refresh.
        emptyView.setOnRetryListener(new EmptyRetryListener(this));
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressbar);

        // Must run first: it fills headerView, headerLayout, countTextView and desTextView, which
        // the next lines and the result handler use.
        getHeaderView();
        if (listView != null) {
            listView.addHeader(headerView);
        }

        // The header and the pull-to-refresh header share the tag's color, with white hint text on
        // the refresh header.
        headerLayout.setBackgroundColor(headerColor);
        // 设置下拉刷新头部的背景和字体颜色
        int textColor = getResources().getColor(R.color.white);
        XListViewHeader refreshHeader = listView.headerView;
        refreshHeader.contentView.setBackgroundColor(headerColor);
        refreshHeader.hintTextView.setTextColor(textColor);
        if (cameraTagInfo != null) {
            desTextView.setText(cameraTagInfo.iconUrl); // 借用iconUrl字段存放描述
        }

        // 当有故事正在上传的时候，需要在header中展示上传效果，通过bean保存缓存数据，需要与当前显示数据对比
        // 以免出现在其他页面显示的上传缓存，Start
        TagMainActivity activity = (TagMainActivity) getActivity();
        List<Mp4Bean> list = Mp4CacheModel.getInstance().getCacheList();
        // Rebuilds upload tasks for videos cached from this tag's page. A bean matches when its
        // sourcePath equals the activity's tagName and its state is 0 or 2.
        if (list != null && list.size() > 0) {
            for (Mp4Bean bean : list) {
                if (bean == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(bean.sourcePath)
                        && bean.sourcePath.equals(activity.tagName)
                        && (bean.state == 0 || bean.state == 2)) {
                    UploadTask task = new UploadTask();
                    task.filePath = bean.directory + bean.fileName;
                    task.fileName = bean.directory + bean.fileName;
                    task.checksum = bean.name;
                    task.bitmap = bean.thumbnail;
                    // retryCount takes the bean's state, so it is 0 or 2 here.
                    task.retryCount = bean.state;
                    task.timestamp = bean.createTime;
                    // Keyed by directory plus file name, so a file the activity already tracks
                    // gets no second upload view.
                    if (!activity.uploadTasks.containsKey(task.fileName)) {
                        activity.uploadTasks.put(task.fileName, task);
                        activity.addUploadView(task);
                    }
                }
            }
        }
        // End
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setEmptyView(rootView.findViewById(R.id.emptyTV));
        listView.setPreLoadStep(6);
        // 上拉加载更多
        listView.setPullLoadEnable(true);

        // 初次进入，显示Loading Start
        loadingProgressBar.setVisibility(View.VISIBLE);
        // First load: page 1 as a refresh. The result handler hides the spinner and stops the
        // refresh indicator.
        TagCollectDataManager.getInstance().loadPicsByTag(1, tagName,
                UpdateType.UPDATE_REFRESH);
        // End

        listView.setXListViewListener(new RefreshLoadListener(this));
        adapter.setListView(listView);

        return rootView;
    }

    private View headerView;

    /**
     * Builds the header. The detail button shows only when cameraTagInfo exists, previewUrl equals
     * "2" ignoring case, and both coverUrl and linkUrl are non-empty. linkUrl becomes the button
     * text, and coverUrl is the page RedPointClickListener opens.
     */
    private View getHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_header_view, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.header_viewLL);
        countTextView = (TextView) headerView.findViewById(R.id.countTV);
        desTextView = (TextView) headerView.findViewById(R.id.desTV);
        View detailView = headerView.findViewById(R.id.view_detail_layout);
        if (cameraTagInfo == null || !"2".equalsIgnoreCase(cameraTagInfo.previewUrl) ||
                TextUtils.isEmpty(cameraTagInfo.coverUrl) || TextUtils.isEmpty(cameraTagInfo.linkUrl)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setVisibility(View.VISIBLE);
            TextView buttonTV = (TextView) headerView.findViewById(R.id.view_detail_button);
            View redPointView = headerView.findViewById(R.id.view_detail_red_point);
            buttonTV.setText(cameraTagInfo.linkUrl);
            buttonTV.setOnClickListener(new RedPointClickListener(this, redPointView, buttonTV));
            long lastShowTime = ServiceConfigManager.getInstance().getLong("key_tag_red_point_show_time", 0L);
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day. The stored default of 0 means a
            // button never clicked always shows the red point.
            if (System.currentTimeMillis() - lastShowTime > 1000 * 60 * 60 * 24) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
        return headerView;
    }

    /**
     * Shows the empty view and returns it so the caller can set its text. True hides the
     * activity's shoot button and tip; false calls onVideoFinished instead.
     */
    private PersonalDetailEmptyView showEmptyView(boolean cancelVideoPlayer) {
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        TagMainActivity tagActivity = (TagMainActivity) getActivity();
        if (cancelVideoPlayer) {
            tagActivity.shootButton.setVisibility(View.INVISIBLE);
            tagActivity.tipView.setVisibility(View.INVISIBLE);
            tagActivity.tipView.clearAnimation();
        } else {
            tagActivity.onVideoFinished();
        }
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate or onCreateView. Events arriving while the view
        // is gone are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The last total reported. TagCollectRefreshOk is posted only when a result's total differs
     * from it.
     */
    private String totalCount = "";

    /**
     * 监听拉取tag页的数据
     */
    public void onEventMainThread(ShineGetPicsByTagEvent tagEvent) {
        // Every result hides the spinner, whether it succeeded or failed.
        if (loadingProgressBar.getVisibility() == View.VISIBLE) {
            // 隐藏Loading
            loadingProgressBar.setVisibility(View.GONE);
        }
        // 更新XListView
        if (listView != null) {
            UpdateType updateType = tagEvent.updateType;
            if (updateType != null) {
                // Stops whichever indicator matches the request. Insert-top and refresh both end
                // the pull-down state.
                switch (updateType) {
                    case UPDATE_INSERT_TOP:
                    case UPDATE_REFRESH:
                        listView.stopRefresh();
                        break;
                    case UPDATE_APPEND_BOTTOM:
                        listView.stopLoadMore();
                        break;
                    default:
                        break;
                }
            }
        }
        // 如果下拉刷新或者上拉加载失败，则显示网络异常。如果之前有数据不会显示
        if (tagEvent.position != 0) {
            // showEmptyView(true) also hides the activity's shoot button and tip.
            if (adapter.getCount() == 0) {
                showEmptyView(true).showContent(
                        getActivity().getResources().getString(R.string.news_network_error),
                        getActivity().getResources().getString(R.string.news_network_error_detail));
            }
            return;
        }
        // Null data leaves the items and count untouched; only the indicators above have changed.
        if (tagEvent.tagData != null && tagEvent.tagData.getData() != null) {
            String totalStr = tagEvent.tagData.getTotal();
            if (!TextUtils.isEmpty(totalStr)) {
                int total = Integer.parseInt(totalStr);
                // The count text changes only for a positive total, e.g. "12" shows "12 " followed
                // by the lowercase label string.
                if (total > 0) {
                    countTextView.setText(totalStr + " "
                            + getResources().getString(R.string.personal_detail_shine_lower));
                }
            }
            if (!TextUtils.equals(totalCount, tagEvent.tagData.getTotal())) { // 总数改变，发送事件通知刷新
                totalCount = tagEvent.tagData.getTotal();
                // totalCount is updated even without cameraTagInfo; only the event needs its name.
                if (cameraTagInfo != null) {
                    EventBus.getDefault().post(new TagCollectRefreshOk(cameraTagInfo.name, totalCount));
                }
            }

            ArrayList<ShineCollectTagData$Data> mFediaBeans = tagEvent.tagData.getData();
            ArrayList<TagCollectBaseItem> newPicList = new ArrayList<TagCollectBaseItem>();
            // Each entry becomes a TagCollectNormalItem bound to the activity, in server order.
            for (int i = 0; i < mFediaBeans.size(); i++) {
                ShineCollectTagData$Data fediaInfo = mFediaBeans.get(i);
                String specialTag = fediaInfo.getSpecialtag();
                if ("0".equals(specialTag)) {
                    newPicList.add(new TagCollectNormalItem(fediaInfo, getActivity()));
                } else {
                    newPicList.add(new TagCollectNormalItem(fediaInfo, getActivity()));
                }
            }
            // The empty page appears only when both the adapter and this result are empty. An
            // empty append to a filled list keeps the list and still calls onVideoFinished.
            if (adapter.getCount() == 0 && newPicList.size() == 0) {
                showNoData();
            } else {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                TagMainActivity tagActivity = (TagMainActivity) getActivity();
                tagActivity.onVideoFinished();
            }
            // A refresh replaces all items and resets pageIndex. An append adds items and advances
            // pageIndex only when items came back. An insert-top result changes no items.
            if (tagEvent.updateType == UpdateType.UPDATE_REFRESH) { // 下拉刷新
                pageIndex = 1;
                adapter.setItems(newPicList);
            } else if (tagEvent.updateType == UpdateType.UPDATE_APPEND_BOTTOM) { // 上拉加载
                if (newPicList.size() > 0) {
                    pageIndex++;
                }
                adapter.appendItems(newPicList);
            }
        }
    }

    /**
     * Once an upload's completion animation ends, page 1 is reloaded as a refresh so the new item
     * can appear.
     */
    public void onEventMainThread(UploadCompleteAnimEnd end) {
        if (end != null) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            TagCollectDataManager.getInstance().loadPicsByTag(1, tagName,
                    UpdateType.UPDATE_REFRESH);
        }
    }

    /**
     * 显示无数据的空页面
     */
    private void showNoData() {
        // Passing false calls onVideoFinished rather than hiding the shoot button and tip.
        PersonalDetailEmptyView mEmptyView = showEmptyView(false);
        mEmptyView.showContent(getActivity().getResources().getString(R.string.no_notification), getActivity()
                .getResources().getString(R.string.no_notification_detail));
    }

    /**
     * Shows the no-data page whenever this event arrives, even if the list still has items.
     */
    public void onEventMainThread(TagCollectNoDataEvent event) {
        showNoData();
    }

    /**
     * Set by the host. onTagClick comes from TagCardClickListener and onDetailClick from
     * RedPointClickListener.
     */
    public interface TagFragmentClickListener {
        public void onTagClick();

        public void onDetailClick();
    }

}

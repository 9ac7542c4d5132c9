/*
 * Shows the saved drafts two to a row and lets the user select and delete them. onCreate registers
 * an observer with the shared MainDataCacheMgr, shows a loading dialog and posts a load request.
 * The static methods onDraftsLoaded, onDraftUpdated and onDraftsDeleted rebuild or patch the
 * adapter's items list and its itemsByPath map, and every change must keep the two in step.
 * Deleting goes from showDeleteDialog to deleteSelectedDrafts, which sends the selected paths to
 * the cache manager. Statistics are reported after loading and again on destroy, using the count
 * taken at load time and the stay time summed over each resume-to-stop span.
 */
package com.cm.show.ui.act.draft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.ui.shine.ShineBaseHandler;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DraftActivity extends ShineBaseActivity
            implements IShineBaseHandlerTarget {


    /**
     * 页面启动器
     */
    public static void start(Context context) {
        Intent intent = createIntent(context, DraftActivity.class, (byte) 1);
        context.startActivity(intent);
    }


    // 标题栏布局
    DraftTitleLayout titleLayout;
    // 列表
    ListView listView;
    // Adapter
    DraftAdapter adapter;
    // 空视图
    View emptyView;

    // 删除提示框
    AlertDialog deleteDialog;

    // MainDataCacheMgr
    MainDataCacheMgr dataCacheMgr;
    // 数据监听
    private MainDataCacheMgr.OnDataChangedObserver dataChangedObserver;


    /**
     * 消息处理
     */
    ShineBaseHandler handler = new DraftMessageHandler(this, this);


    // 总草稿数
    int draftCount;

    /**
     * Uptime at the last onResume; uptimeMillis leaves out deep sleep, so time with the device
     * asleep is not counted.
     */
    private long resumeTime;
    /**
     * Sum of visible spans, each running from onResume to onStop; reportState sends it only for
     * action 2.
     */
    private long totalStayTime;


    // 上报统计
    static void reportStateOf(DraftActivity activity, byte action) {
        // Lets package-level code reach the private reportState.
        activity.reportState(action);
    }

    // 草稿更新后替换列表中的对应项
    static void onDraftUpdated(DraftActivity activity, DraftRec rec) {
        // A null record changes nothing and posts no task.
        if (rec == null) {
            return;
        }
        DraftAdapter draftAdapter = activity.adapter;
        boolean updated = false;
        String path = rec.getPath();
        // Only a path that is already listed gets its item replaced; a record with a new path is
        // not added here.
        if (!TextUtils.isEmpty(path) && draftAdapter.itemsByPath.containsKey(path)) {
            DraftItem item = new DraftItem(rec);
            // An invalid replacement leaves the old item in place.
            if (item.isValid()) {
                DraftItem oldItem = draftAdapter.itemsByPath.remove(path);
                // The old item's thumbnail bitmap is recycled as it leaves both collections, so it
                // must not be drawn again.
                oldItem.release();
                draftAdapter.items.remove(oldItem);
                draftAdapter.items.add(item);
                draftAdapter.itemsByPath.put(path, item);
                // Re-sorting by DraftRec's compareTo can move the updated item to another row.
                Collections.sort(draftAdapter.items);
                updated = true;
            }
        }
        if (updated) {
            activity.adapter.notifyDataSetChanged();
            // After a change the list scrolls to its first row and a DraftUpdatedTask carrying the
            // same record is posted through MainDataCacheMgr.post.
            activity.listView.smoothScrollToPosition(0);
            MainDataCacheMgr.post(new DraftUpdatedTask(activity, rec));
        }
    }

    // 草稿加载完成
    static void onDraftsLoaded(DraftActivity activity, Collection collection) {
        try {
            // A null or empty result returns early, but the finally block still runs: the loading
            // dialog closes, the empty view appears and the title goes to status 2.
            if (collection == null || collection.isEmpty()) {
                return;
            }
            DraftAdapter draftAdapter = activity.adapter;
            draftAdapter.items.clear();
            draftAdapter.itemsByPath.clear();
            // Both collections are cleared and refilled together, and records without a path are
            // dropped from both.
            for (DraftRec rec : (Collection<DraftRec>) collection) {
                DraftItem item = new DraftItem(rec);
                if (item.isValid()) {
                    draftAdapter.items.add(item);
                    draftAdapter.itemsByPath.put(rec.getPath(), item);
                }
            }
            Collections.sort(draftAdapter.items);
            activity.adapter.notifyDataSetChanged();
        } finally {
            // draftCount is taken here as the baseline that reportState subtracts from on destroy,
            // and action 1 reports the loaded count.
            activity.dismissLoadingDialog();
            if (activity.adapter.isEmpty()) {
                activity.titleLayout.setStatus((byte) 2);
                ShineUIHelper.setVisibility(activity.emptyView, View.VISIBLE);
            }
            activity.draftCount = activity.adapter.size();
            activity.reportState((byte) 1);
        }
    }

    // 草稿删除后刷新列表
    static void onDraftsDeleted(DraftActivity activity, Collection collection) {
        // The loading dialog closes and a title status of 4 drops to 3 even when nothing was
        // removed.
        activity.dismissLoadingDialog();
        if (4 == activity.titleLayout.getStatus()) {
            activity.titleLayout.setStatus((byte) 3);
        }
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        // Null records and empty paths are skipped; the paths that remain go both to removeByPaths
        // and to the posted DraftsDeletedTask.
        for (DraftRec rec : (Collection<DraftRec>) collection) {
            if (rec != null) {
                String path = rec.getPath();
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
        // Nothing is redrawn or posted unless at least one listed path was actually present in the
        // adapter.
        if (activity.adapter.removeByPaths(paths)) {
            activity.adapter.notifyDataSetChanged();
            if (activity.adapter.isEmpty()) {
                activity.titleLayout.setStatus((byte) 2);
                ShineUIHelper.setVisibility(activity.emptyView, View.VISIBLE);
            }
            MainDataCacheMgr.post(new DraftsDeletedTask(activity, paths));
        }
    }

    // 显示删除提示框
    static void showDeleteDialog(DraftActivity activity) {
        // The dialog is built on the first call and kept, so later calls show the same dialog with
        // the same button listeners.
        if (activity.deleteDialog == null) {
            View view = View.inflate(activity, R.layout.detail_shine_delete_dialog, null);
            activity.deleteDialog = new AlertDialog.Builder(activity).create();
            activity.deleteDialog.setView(view);
            activity.deleteDialog.setCancelable(true);
            view.findViewById(R.id.cancel_button).setOnClickListener(new DeleteCancelListener(activity));
            view.findViewById(R.id.ok_button).setOnClickListener(new DeleteConfirmListener(activity));
        }
        activity.deleteDialog.show();
    }

    // 删除选中的草稿
    static void deleteSelectedDrafts(DraftActivity activity) {
        List<DraftItem> selectedItems = activity.adapter.getSelectedItems();
        // getSelectedItems gives null for an empty list and an empty list when no item has status
        // 3; both cases leave without sending anything.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            List<String> paths = new ArrayList<String>();
            for (DraftItem item : selectedItems) {
                paths.add(item.rec.getPath());
            }
            // The loading dialog shown here is closed by dismissLoadingDialog, which
            // onDraftsLoaded and onDraftsDeleted both call.
            activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
            activity.dataCacheMgr.postMessage((byte) 3, (byte) 7, paths);
        }
    }


    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // Page source 25 is set before the base onCreate2 runs.
        setPageFrom((byte) 25);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.draft_act_layout);
        readPageFromIntent();

        // 标题栏
        titleLayout = (DraftTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setOnComponentClicked(new TitleClickListener(this));

        // 列表
        listView = (ListView) findViewById(R.id.listView);
        adapter = new DraftAdapter(this);
        // The click listener is set before the adapter is attached, so the very first getView
        // calls already hand it to each row.
        adapter.itemClickListener = new DraftItemClickListener(this);
        listView.setAdapter(adapter);

        // 空视图
        emptyView = findViewById(R.id.emptyView);
        // Stays hidden until a load or a delete leaves the adapter empty.
        ShineUIHelper.setVisibility(emptyView, View.GONE);

        // 数据监听
        dataCacheMgr = MainDataCacheMgr.getInstance();
        dataChangedObserver = new DataChangeObserver(this);
        // The observer is in place before the load request below is posted, and onDestroy removes
        // it.
        dataCacheMgr.addObserver(dataChangedObserver);

        // 加载数据
        showLoadingDialog(R.string.photostrim_tag_str_loading);
        // The load request goes out with no payload while the loading dialog is showing.
        dataCacheMgr.postMessage(
                (byte) 3,
                (byte) 5,
                null
            );

        // 注册事件
        EventBus.getDefault().register(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        resumeTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onStop() {
        // Adds the span since the last onResume; for example, a resume at 1000 ms and a stop at
        // 4000 ms add 3000 ms.
        totalStayTime += SystemClock.uptimeMillis() - resumeTime;
        super.onStop();
    }


    @Override
    public final void onDestroy() {
        // 上报统计
        reportState((byte) 2);

        // 销毁数据监听
        dataCacheMgr.removeObserver(dataChangedObserver);
        // 销毁 Adapter
        DraftAdapter draftAdapter = adapter;
        // The report at the top of onDestroy must stay ahead of this teardown, because reportState
        // reads adapter.size() and items becomes null here; each released item also has its
        // thumbnail recycled.
        for (DraftItem item : draftAdapter.items) {
            item.release();
        }
        draftAdapter.items.clear();
        draftAdapter.items = null;
        draftAdapter.itemsByPath.clear();
        draftAdapter.itemsByPath = null;
        // Clearing context and the listener stops the adapter from holding on to this activity.
        draftAdapter.context = null;
        draftAdapter.itemClickListener = null;

        // 取消事件
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Any title status other than 1 or 2 is undone instead of leaving the page: the title goes
        // back to 1, or to 2 when no drafts remain, and every item's status is reset to 1. For
        // example, status 3 with drafts keeps the page open with title 1, while status 1 leaves
        // normally.
        byte status = titleLayout.getStatus();
        if (1 != status && 2 != status) {
            titleLayout.setStatus(!adapter.isEmpty() ? (byte) 1 : (byte) 2);
            adapter.setAllStatus((byte) 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean isReleased() {
        // Reports true as soon as finish has been called, before onDestroy runs.
        return isFinishing();
    }


    /**
     * 收到 WebpUpload 事件时关闭页面
     */
    public final void onEventMainThread(WebpUpload event) {
        // greenrobot EventBus calls this on the main thread by its method-name convention once
        // onCreate has registered the activity; the finishing check keeps a repeated event from
        // calling finish twice.
        if (!isFinishing()) {
            finish();
        }
    }


    /**
     * 上报数据
     */
    private void reportState(byte action) {
        int deleteCount = 0;
        long actualStayTime = 0L;
        // Actions 1 and 2 send the current size, only action 2 adds the delete count and stay
        // time, and any other action sends zeros. For example, 10 drafts at load and 7 at destroy
        // report 7 drafts and 3 deleted; the max turns a negative difference into 0.
        int draftCount = (1 == action || 2 == action) ? adapter.size() : 0;
        if (2 == action) {
            // 草稿被删除的个数
            deleteCount = Math.max(this.draftCount - adapter.size(), 0);
            // 草稿箱停留时间
            actualStayTime = totalStayTime;
        }

        ShineInfocReporter.reportDraftBox(action, draftCount, deleteCount, actualStayTime);
    }

}

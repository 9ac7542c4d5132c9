/*
 * Pager page that shows shine cards in a pull-to-refresh list and tracks the user's own video
 * uploads. Changes from the shared data cache reach it through static dispatchers, which turn them
 * into card tasks posted to the view's thread. updateUploadState records an upload's state,
 * registers a listener and starts the upload on the IO thread. The listener later reads attached,
 * adapter and uploadStates to apply the result. The tag helpers read and write the current and
 * used tag strings in ServiceConfigManager.
 */
package com.cm.show.ui.act.main.shine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cm.common.run.IOThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.main.WebpUploadState;
import com.cm.show.pages.main.activity.MainFragment;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.report.scene.ShineTimeConsume;
import com.cm.show.ui.act.main.IMainCardViewPager;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.shine.cardview.ShineCardLinearFrame;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;
import com.cmcm.shine.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainShinePagerView extends FrameLayout implements IMainCardViewPager {
    private static final String TAG = MainShinePagerView.class.getSimpleName();
    /**
     * Read by the cached-result dispatch and by the upload listener, which both skip view work
     * while it is false; it is volatile so that a read on another thread sees the latest write.
     */
    public volatile boolean attached;

    public DoubleViewWrapper<BaseCard> cardWrapper;

    public ShineCardLinearFrame cardFrame;

    public AbsListView.OnScrollListener scrollListener;
    public ShineCardListAdpt adapter;
    public MainFragment mainFragment;
    public PullToRefreshListView listView;
    public MainDataCacheMgr.OnDataChangedObserver dataObserver;

    /**
     * Upload state per upload id. updateUploadState creates or resets entries, getUploadProgress
     * reads them, and the listener stores the server resid here on success.
     */
    public HashMap<String, WebpUploadState> uploadStates;

    /**
     * Keeps a reference to every listener that updateUploadState creates.
     */
    public Set<MainShinePagerView$WebpUploadListener> uploadListeners;

    public Map<Byte, View> viewMap;

    public ShineTimeConsume timeConsume = new ShineTimeConsume();

    /**
     * Ignored entirely while the view is detached. Type 4 replaces the card list, and types 10 and
     * 11 pass their type on to CardListUpdateTask; each needs a non-empty List. The work is
     * posted, so it runs on the view's thread after this call returns.
     */
    static void onCachedResultChanged(MainShinePagerView view, byte type, Object data) {
        if (view.attached) {
            switch (type) {
                case 4:
                    if (data != null && data instanceof List) {
                        List cards = (List) data;
                        if (!cards.isEmpty()) {
                            view.post(new ReplaceCardListTask(view, cards));
                        }
                    }
                    break;
                case 10:
                case 11:
                    if (data != null && data instanceof List) {
                        List cards = (List) data;
                        if (!cards.isEmpty()) {
                            view.post(new CardListUpdateTask(view, type, cards));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Stores the current tag as the last used one.
    static void saveCurrentTagAsUsed() {
        ApplicationDelegate.getContext();
        ServiceConfigManager manager = ServiceConfigManager.getInstance();
        // Copies tag_name and tag_desc into tag_used_name and tag_used_desc, using an empty string
        // when a key is absent; this must run before clearCurrentTag, or the blanked values would
        // be copied.
        manager.putString("tag_used_name", manager.getString("tag_name", ""));
        manager.putString("tag_used_desc", manager.getString("tag_desc", ""));
    }

    /**
     * Unlike onCachedResultChanged, this does not check attached. Type 4 adds a non-empty list,
     * type 7 removes a card by its non-empty key, and type 9 renames a key.
     */
    static void onJustShineChanged(MainShinePagerView view, byte type, Object data) {
        switch (type) {
            case 4:
                if (data != null && data instanceof List) {
                    List cards = (List) data;
                    if (!cards.isEmpty()) {
                        view.post(new AddCardListTask(view, cards));
                    }
                }
                break;
            case 6:
                // A non-empty List posts AddCardsTask. A single BaseCard with a non-empty key
                // posts AddCardTask and then, through the check below, InsertCardTask, and the two
                // run in that order.
                if (data != null) {
                    if (data instanceof List) {
                        List cards = (List) data;
                        if (!cards.isEmpty()) {
                            view.post(new AddCardsTask(view, cards));
                        }
                    } else if (data instanceof BaseCard) {
                        BaseCard card = (BaseCard) data;
                        if (!TextUtils.isEmpty(card.key)) {
                            view.post(new AddCardTask(view, card));
                        }
                    }
                }
                if (data != null && data instanceof BaseCard) {
                    BaseCard card = (BaseCard) data;
                    if (!TextUtils.isEmpty(card.key)) {
                        view.post(new InsertCardTask(view, card));
                    }
                }
                break;
            case 7:
                if (data != null && data instanceof BaseCard) {
                    String key = ((BaseCard) data).key;
                    if (!TextUtils.isEmpty(key)) {
                        view.post(new RemoveCardTask(view, key));
                    }
                }
                break;
            case 9:
                if (data != null && data instanceof List) {
                    List keys = (List) data;
                    // Only a two-element list is used, read as old key then new key; for example,
                    // ["a", "b"] renames a to b. Any other size is ignored, and a non-String
                    // element throws ClassCastException.
                    if (keys.size() == 2) {
                        String oldKey = (String) keys.get(0);
                        String newKey = (String) keys.get(1);
                        view.post(new RenameCardKeyTask(view, oldKey, newKey));
                    }
                }
                break;
            default:
                break;
        }
    }

    // Clears the current tag.
    static void clearCurrentTag() {
        ApplicationDelegate.getContext();
        ServiceConfigManager manager = ServiceConfigManager.getInstance();
        // Writes empty strings instead of removing the keys, so a later saveCurrentTagAsUsed
        // copies empty strings.
        manager.putString("tag_name", "");
        manager.putString("tag_desc", "");
    }

    /**
     * All setup happens here: the layout is inflated into this frame, pulling is enabled at both
     * ends, ShineScrollListener is installed, and the adapter gets a back-reference to this view
     * before it is set on the list.
     */
    private MainShinePagerView(Context context, char unused) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.main_shine_pager_layout, this);
        this.listView = ((PullToRefreshListView) findViewById(R.id.listView));
        this.listView.setMode(PullToRefreshBase$Mode.BOTH);
        this.listView.setOnScrollListener(new ShineScrollListener(this));
        this.adapter = new ShineCardListAdpt(context);
        this.adapter.pagerView = this;
        this.listView.setAdapter(this.adapter);
        this.uploadStates = new HashMap<>();
        this.uploadListeners = new HashSet<>();
    }

    public MainShinePagerView(Context context) {
        this(context, (byte) 0);
    }

    private MainShinePagerView(Context context, byte unused) {
        this(context, '\0');
    }

    public final void addHeaderView2(View view) {
        ((ListView) this.listView.getRefreshableView()).addHeaderView(view);
    }

    /**
     * Returns -1 for an empty id or an id with no recorded state. Otherwise it returns the upload's
     * state (0 uploading, 1 done, 2 failed), which the card frames show.
     */
    public final int getUploadProgress(String uploadId) {
        if (TextUtils.isEmpty(uploadId))
            return -1;

        WebpUploadState state = this.uploadStates.get(uploadId);
        if (state == null)
            return -1;
        return state.uploadState;
    }

    public final void scrollToTop() {
        // Deferred to the list's message queue, so RefreshAdapterTask runs after the current UI
        // work instead of inside this call.
        this.listView.post(new RefreshAdapterTask(this));
    }

    public final void setFirstCardMapTagRecReady(boolean ready) {
        // A no-op until cardFrame has been set.
        if (this.cardFrame != null)
            this.cardFrame.setMapTagRecReady(ready);
    }

    public final void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public final void setOnRefreshListener(PullToRefreshBase$OnRefreshListener2<ListView> listener) {
        this.listView.setOnRefreshListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public final void updateUploadState(String uploadId, String desc, String localPath, int mediaType, int targetType, String startTime, String endTime, String clipTime, String thumbnailPath) {
        // An empty id does nothing. A repeated id reuses its state object: progress and state are
        // reset to 0, every field is overwritten, and another listener is added.
        if (!TextUtils.isEmpty(uploadId)) {
            WebpUploadState uploadState = this.uploadStates.get(uploadId);
            if (uploadState == null) {
                uploadState = new WebpUploadState();
                this.uploadStates.put(uploadId, uploadState);
            }
            uploadState.progress = 0;
            uploadState.uploadState = 0;
            uploadState.key = uploadId;
            uploadState.name = desc;
            uploadState.path = localPath;
            uploadState.mediaType = mediaType;
            uploadState.targetType = targetType;
            uploadState.startTime = startTime;
            uploadState.endTime = endTime;
            uploadState.clipTime = clipTime;
            uploadState.thumbnailPath = thumbnailPath;
            // The state is stored and the adapter notified before the upload task is posted, so
            // getUploadProgress already returns 0 while the upload is pending.
            this.adapter.notifyDataSetChanged();
            MainShinePagerView$WebpUploadListener uploadListener = new MainShinePagerView$WebpUploadListener(this, uploadState.key);
            this.uploadListeners.add(uploadListener);
            IOThreadHandler.post(new WebpUploadTask(this, uploadListener));
        }
    }

}

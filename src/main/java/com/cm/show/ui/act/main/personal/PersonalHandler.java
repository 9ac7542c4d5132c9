/*
 * Applies presenter results to MainPersonalFragment, with message.what selecting the job. Codes 1
 * to 3 bind user info, profile and cover, 4 merges a page of videos into the adapter, 5 refreshes
 * the red points, and 6 removes a deleted video. The adapter's items list and its cache map, keyed
 * by each item's name, are updated together here. Other codes go to ShineBaseHandler.
 */
package com.cm.show.ui.act.main.personal;

import android.os.Message;
import android.text.TextUtils;

import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

import java.util.List;

final class PersonalHandler extends ShineBaseHandler {
    public PersonalHandler(MainPersonalFragment fragment) {
        super(fragment);
    }

    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget target, Message message) {
        MainPersonalFragment fragment = (MainPersonalFragment) target;
        switch (message.what) {
            case 1:
                fragment.bindUserInfo((UserCenterInfo) message.obj);
                break;
            case 2:
                fragment.bindProfile((MainPersonalEventUpdateProfile) message.obj);
                break;
            case 3:
                fragment.bindCover((MainPersonalEventUpdateCover) message.obj);
                break;
            case 4: {
                int type = message.arg1;
                List<MainPersonalListData> list = (List<MainPersonalListData>) message.obj;
                // The finally block runs for every page result, whether null, empty or filled, so
                // the in-flight flag is cleared, the footer spinner hidden and the empty state
                // refreshed each time.
                try {
                    // Null means the request failed; for type 2, pendingLoad is cleared so
                    // reaching the end again may retry.
                    if (list == null) {
                        if (2 == type) {
                            fragment.pendingLoad = false;
                        }
                    } else if (list.isEmpty()) {
                        // An empty type-2 page sets pendingLoad, which stops ListScrollListener
                        // from requesting again until a failed type-2 result clears it.
                        if (2 == type) {
                            fragment.pendingLoad = true;
                        }
                    } else {
                        // Newer items (type 1) go right after the header, older ones are appended;
                        // items already in the list are replaced at their position.
                        MainPersonalAdapter adapter = fragment.adapter;
                        // Example: items [X, A, B] and a type-1 page [C, D] give [X, C, D, A, B],
                        // because the index advances after each insert; a type-2 page is appended
                        // after B.
                        int insertIndex = 1;
                        if (1 != type) {
                            insertIndex = adapter.items.size();
                        }
                        for (MainPersonalListData data : list) {
                            if (data != null && data instanceof MainPersonalUserData) {
                                MainPersonalUserData userData = (MainPersonalUserData) data;
                                String key = userData.name;
                                // Items with an empty name are skipped and never enter the list or
                                // the cache.
                                if (!TextUtils.isEmpty(key)) {
                                    MainPersonalUserData existing = adapter.cache.get(key);
                                    if (existing == null) {
                                        adapter.items.add(insertIndex, data);
                                        insertIndex++;
                                    } else {
                                        // An item already cached keeps its position: the old
                                        // object is swapped for the new one, and the insert index
                                        // does not advance.
                                        int indexOf = adapter.items.indexOf(existing);
                                        adapter.items.remove(existing);
                                        adapter.items.add(indexOf, userData);
                                    }
                                    // The cache always holds the newest object, so a later indexOf
                                    // or remove in items finds it.
                                    adapter.cache.put(key, userData);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } finally {
                    // hasMoreData is the in-flight flag set from loadPage; clearing it allows the
                    // next load.
                    fragment.hasMoreData = false;
                    if (fragment.footerAttached) {
                        // 4 is View.INVISIBLE, so the footer keeps its space.
                        ShineUIHelper.setVisibility(fragment.loadingView, 4);
                    }
                    fragment.updateEmptyState();
                }
                break;
            }
            case 5:
                fragment.updateRedPoints();
                break;
            case 6: {
                String resourceId = (String) message.obj;
                if (!TextUtils.isEmpty(resourceId)) {
                    MainPersonalAdapter adapter = fragment.adapter;
                    if (!TextUtils.isEmpty(resourceId) && adapter.cache.containsKey(resourceId)) {
                        // cache.remove returns the item stored under the resource id, which is
                        // then removed from items; this works because name holds the resource id.
                        adapter.items.remove(adapter.cache.remove(resourceId));
                        adapter.notifyDataSetChanged();
                    }
                    // Runs even when the id was not cached, so the empty state is refreshed after
                    // every non-empty delete.
                    fragment.updateEmptyState();
                    // A delete requests fresh user info unless a request is already outstanding.
                    if (!fragment.requesting) {
                        fragment.requesting = true;
                        // false makes refreshUser fetch fresh info rather than showing the cached
                        // copy.
                        fragment.presenter.refreshUser(false);
                    }
                }
                break;
            }
            default:
                super.handleTargetMessage(fragment, message);
                break;
        }
    }
}

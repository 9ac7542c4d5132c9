/*
 * Handles search responses that SearchRequestCallback posts as MSG_RESP messages. A result with
 * code 0 and a SearchResultBean extra becomes a list of SearchResultItems, deduplicated by openId
 * and written into the adapter. Every outcome is reported to ShineInfocReporter, and the screen
 * then switches to the empty or result state based on the adapter's contents. Handling uses only
 * the activity passed in as the handler target.
 */
package com.cm.show.ui.act.search;

import android.os.Message;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.search.request.SearchResultBean;
import com.cm.show.ui.act.search.request.SearchResultBean$Data;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

import java.util.ArrayList;
import java.util.List;

final class SearchHandler extends ShineBaseHandler {
    static final int MSG_RESP = 0x1;

    final SearchActivity activity;

    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget handlerTarget, Message msg) {
        SearchActivity activity = (SearchActivity) handlerTarget;
        switch (msg.what) {
            case MSG_RESP: {
                // Anything other than a Result in msg.obj, null included, is treated as no result.
                ShinePostBaseRequest$Result result =
                        ((null == msg.obj) || !(msg.obj instanceof ShinePostBaseRequest$Result)) ? null
                                : (ShinePostBaseRequest$Result) msg.obj;

                if (null != result) {
                    if (result.code == 0) {
                        Object obj = result.extra;
                        if (null != obj && obj instanceof SearchResultBean) {
                            SearchResultBean resp = (SearchResultBean) obj;
                            final SearchAdapter adapter = activity.adapter;
                            // populate items
                            List<SearchResultBean$Data> data = resp.getData();
                            // Items are built in response order, and the age worked out from the
                            // birthday is stored as text in birthday.
                            List<SearchResultItem> items = new ArrayList<SearchResultItem>();
                            if (null != data) {
                                for (SearchResultBean$Data resultItem : data) {
                                    SearchResultItem item = new SearchResultItem();
                                    item.nickname = resultItem.getNickname();
                                    item.avatarUrl = resultItem.getIcon().getSmall();
                                    item.openId = resultItem.getOpenid();
                                    item.birthday = String.valueOf(ShineUIHelper.getAge(resultItem.getBirthday()));
                                    item.gender = resultItem.getGender();
                                    item.shineCount = resultItem.getPassed_shine_count();
                                    item.address = resultItem.getAddress();
                                    item.latitude = resultItem.getLatitude();
                                    item.longitude = resultItem.getLongitude();
                                    items.add(item);
                                }
                            }
                            // Old results are cleared only on this success path; on any failure
                            // the adapter keeps its previous items.
                            adapter.items.clear();
                            if (items.size() > 0) {
                                adapter.items.addAll(SearchAdapter.dedupeByOpenId(items));
                                adapter.items.size();
                            }
                            
                            activity.adapter.notifyDataSetChanged();
                            // The count is taken before deduplication, so it can exceed the rows
                            // shown: 5 results with two sharing an openId show 4 rows but report
                            // 5.
                            int recvedResCount = 0;
                            if(resp.getData() != null) {
                                recvedResCount = resp.getData().size();
                            }else{
                                recvedResCount = 0;
                            }
                            // Action 2 marks a successful response, with the number of results
                            // received as its value.
                            ShineInfocReporter.reportSearchStatic(activity.fromPage, (byte) 2, recvedResCount);
                        } else {
                            // A success code without a SearchResultBean is reported as a response
                            // with 0 results.
                            ShineInfocReporter.reportSearchStatic(activity.fromPage,
                                    (byte) 2,
                                    0);
                        }
                    } else {
                        // Action 3 marks a failure, with the result code as its value.
                        ShineInfocReporter.reportSearchStatic(activity.fromPage, (byte) 3, result.code);
                    }
                } else {
                    // With no result at all, a fixed failure code is reported instead.
                    ShineInfocReporter.reportSearchStatic(activity.fromPage, (byte) 3, 1209);
                }

                // Runs for every outcome, so a failed search after an earlier success still shows
                // the previous rows in the result state.
                activity.viewState =
                        activity.adapter.isEmpty() ? SearchActivity.VIEW_STATE_EMPTY
                                : SearchActivity.VIEW_STATE_RESULT;
                activity.updateViewState();

                break;
            }
            default:
                break;
        }

    }

    /**
     * The activity is stored here, but handleTargetMessage takes its activity from the target
     * argument.
     */
    public SearchHandler(SearchActivity activity, SearchActivity target) {
        super(target);

        this.activity = activity;
    }

}

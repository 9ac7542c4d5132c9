/*
 * Runs the category query rounds on the manager's background thread, with one message code per
 * step: 1 resets, 2 and 3 set or clear the listener, 4 starts a round, 6 sends one category's
 * request, 7 records a finished category and 5 delivers the sorted list. A round flows from 4 to
 * three 6 messages, then to request callbacks that post 7, and ends in 5 once all three categories
 * are finished. Every query carries its round's start stamp. Messages 6 and 7 drop any query whose
 * stamp no longer matches the manager's, so replies from an older or reset round are ignored.
 */
package com.cm.show.ui.act.hotrank.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cm.show.ui.act.hotrank.request.HotRankNewUserRequest;
import com.cm.show.ui.act.hotrank.request.HotRankNewVideoRequest;
import com.cm.show.ui.request.ShinePostBaseRequest;

import java.util.ArrayList;
import java.util.Collections;

final class CategoryHandler extends Handler {
    final HotRankCategoryMgr manager;

    public CategoryHandler(HotRankCategoryMgr manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 1: {
                // reset

                manager.reset();

            } break;
            // A null obj, or one that is not a listener, leaves the listener null instead of
            // keeping the old one.
            case 2: {
                // register query listener

                manager.queryListener = (msg.obj == null || !(msg.obj instanceof HotRankCategoryMgr$IQueryListener)) ? null :
                        (HotRankCategoryMgr$IQueryListener) msg.obj;

            } break;
            case 3: {
                // unregister query listener

                manager.queryListener = null;

            } break;
            case 4: {
                // start query

                manager.reset();

                // Resetting first drops the old round. The fresh uptime stamp then tags this
                // round's queries, so late replies from the old round fail the stamp check in 6
                // and 7.
                manager.queryStartTime = SystemClock.uptimeMillis();

                byte[] categoryIds = {

                        HotRankCategoryDefine$CategoryID.NEW_GIRL,
                        HotRankCategoryDefine$CategoryID.NEW_BOY,
                        HotRankCategoryDefine$CategoryID.NEW_VIDEO

                };

                for (byte categoryId : categoryIds) {

                    CategoryQuery query = new CategoryQuery(manager, manager.queryStartTime, categoryId);

                    // Each category goes through its own queued message, so the three requests are
                    // started one per handler turn.
                    Message m = manager.handler.obtainMessage(6);
                    m.obj = query;

                    manager.handler.sendMessage(m);

                }

            } break;
            // A zero stamp means the round was already reset, for example by message 1 or a newer
            // 4, so nothing is delivered.
            case 5: {
                // send result

                if (manager.queryStartTime == 0) {

                    //overdue

                    break;

                }

                if (manager.queryListener != null) {

                    // The listener gets its own copy because the reset below clears
                    // manager.categories right after the call.
                    ArrayList<HotRankBaseCategory> categories = new ArrayList<HotRankBaseCategory>();

                    for (HotRankBaseCategory category : manager.categories) {

                        categories.add(category);

                    }

                    if (!categories.isEmpty()) {

                        // The order ids put new video first, then new girl, then new boy, whatever
                        // order the replies arrived in.
                        Collections.sort(categories, new HotRankCategoryDefine$BaseComparator());

                    }

                    manager.queryListener.onQueryFinished(categories);

                }

                // The reset also runs when there is no listener, so a finished round never leaves
                // its states or URLs behind.
                manager.reset();

            } break;
            case 6: {
                // query one category

                CategoryQuery query = null;

                if (msg.obj != null && (msg.obj instanceof CategoryQuery)) {

                    query = (CategoryQuery) msg.obj;

                }

                // Drops a missing or invalid query, or one stamped by a different round than the
                // running one.
                if (query == null || !query.isValid() || manager.queryStartTime == 0 || manager.queryStartTime != query.queryTime) {

                    //wrong data

                    break;

                }

                // 1: request running
                manager.categoryStates.put(query.category.getType(), (byte) 1);

                ShinePostBaseRequest request = null;

                // New girl and new boy share one user request and are told apart by the type byte:
                // 2 for girl, 1 for boy. The trailing 1 is passed to every request.
                switch (query.category.getType()) {

                    case HotRankCategoryDefine$CategoryID.NEW_GIRL: {

                        byte type = 2;

                        request = new HotRankNewUserRequest(type, 1);

                    } break;
                    case HotRankCategoryDefine$CategoryID.NEW_BOY: {

                        byte type = 1;

                        request = new HotRankNewUserRequest(type, 1);

                    } break;
                    case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {

                        request = new HotRankNewVideoRequest(1);

                    } break;
                    default:
                        break;

                }

                if (request != null) {

                    // The callback posts message 7 with this same query when the reply arrives,
                    // whether or not the reply succeeded.
                    request.send(new RankQueryCallback(manager, query));

                }

            } break;
            case 7: {
                // add a finished category

                CategoryQuery query = null;

                if (msg.obj != null && (msg.obj instanceof CategoryQuery)) {

                    query = (CategoryQuery) msg.obj;

                }

                if (query == null || !query.isValid() || manager.queryStartTime == 0 || manager.queryStartTime != query.queryTime) {

                    //wrong data

                    break;

                }

                // Categories are stored in arrival order; sorting waits for message 5.
                manager.categories.add(query.category);
                // 2: request finished
                manager.categoryStates.put(query.category.getType(), (byte) 2);

                boolean isOver = false;

                // The round ends only when all three types have a state and none is still 1
                // (running). Example: girl and video are finished and boy is still 1, so the size
                // is 3 but isOver stays false. When boy's 7 arrives, its state becomes 2 and
                // message 5 is sent.
                if (manager.categoryStates.size() == 3) {

                    isOver = true;

                    for (Byte categoryTaskState : manager.categoryStates.values()) {

                        if (categoryTaskState == null) {

                            isOver = false;

                            break;

                        }
                        if (Byte.valueOf((byte) 1).equals(categoryTaskState)) {

                            isOver = false;

                            break;

                        }

                    }

                }

                if (isOver) {

                    manager.handler.sendEmptyMessage(5);

                }

            } break;
            default:
                // Codes this handler does not know go to the base Handler.
                super.handleMessage(msg);
                break;
        }

    }
}

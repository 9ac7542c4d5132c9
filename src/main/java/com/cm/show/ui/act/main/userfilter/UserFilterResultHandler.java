/*
 * Handles the search-result message for the user filter result screen. For message 1 it records
 * how long the search took and stops the search animation. A missing payload sets the screen to
 * FAILED and shows a network error view. A payload sets it to RESULT and merges the new cards into
 * the adapter's list and id map. After either branch it shows a GPS toast when location is
 * unavailable, and every other message goes to the base handler.
 */
package com.cm.show.ui.act.main.userfilter;

import android.os.Message;
import android.os.SystemClock;

import com.cm.show.locate.LocateManager;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.act.main.ShineListBean;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;
import com.cmcm.shine.R;

import java.util.List;

final class UserFilterResultHandler extends ShineBaseHandler {
    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget iShineBaseHandlerTarget, Message message) {
        UserFilterResultAct act = (UserFilterResultAct) iShineBaseHandlerTarget;
        switch (message.what) {
            case 1:
                ShineListBean shineListBean = null;
                // A null payload, or one of the wrong type, leaves shineListBean null, and the
                // request is then treated as failed.
                if (!(message.obj == null || !(message.obj instanceof ShineListBean))) {
                    shineListBean = (ShineListBean) message.obj;
                }
                // Elapsed uptime in milliseconds since the search start stored on the activity.
                act.searchDuration = SystemClock.uptimeMillis() - act.searchStartTime;
                act.searchAnimView.stopSearch(false);
                if (shineListBean == null) {
                    act.state = UserFilterResultState.FAILED;
                    act.showEmptyView(act.getResources().getString(R.string.news_network_error), act.getResources().getString(R.string.news_network_error_detail));
                } else {
                    act.state = UserFilterResultState.RESULT;
                    UserFilterResultAdpt adapter = act.adapter;
                    List<BaseCard> cards = shineListBean.createCardList();
                    boolean update;
                    if (cards != null && !cards.isEmpty()) {
                        // drop cards already shown with the same id, then append the new ones
                        for (BaseCard card : cards) {
                            if (UserFilterResultAdpt.isValidCard(card)) {
                                String cardId = card.key;
                                // cardMap.remove returns the card stored earlier under this id, or
                                // null. That card object is then taken out of cards, so an id sent
                                // again moves to the end instead of showing twice.
                                adapter.cards.remove(adapter.cardMap.remove(cardId));
                            }
                        }
                        // Appending runs in a second pass, after every old copy has been removed.
                        for (BaseCard card : cards) {
                            if (UserFilterResultAdpt.isValidCard(card)) {
                                String cardId = card.key;
                                adapter.cardMap.put(cardId, card);
                                adapter.cards.add(card);
                            }
                        }
                        update = true;
                    } else {
                        update = false;
                    }
                    if (update) {
                        act.adapter.notifyDataSetChanged();
                    }
                    // This check runs even when the response had no cards, so an empty first
                    // response shows the nothing-found view.
                    if (act.adapter.isEmpty()) {
                        act.showEmptyView(act.getResources().getString(R.string.nothing_found), act.getResources().getString(R.string.please_try_other_options));
                    }
                }
                // The GPS toast is shown after a success or a failure alike; both paths then
                // return.
                if (!LocateManager.getInstance().locationAvailable) {
                    CustomToast.showMessage(act.getApplicationContext(), act.getString(R.string.gps_check_toast), 1);
                    return;
                }
                return;
            default:
                super.handleTargetMessage(act, message);
                return;
        }
    }

    public UserFilterResultHandler(UserFilterResultAct act) {
        super(act);
    }
}

/*
 * Writes a new comment count for one card into the cached favor data and the database. It runs on
 * the IO thread after onSendComment has already updated the card in memory.
 */
package com.cm.show.pages.main.adapter;

import android.text.TextUtils;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.event.SendCommentEvent;

final class CommentCountRunnable implements Runnable {
	final SendCommentEvent event;
	final int currTotalcommentCount;
	final FollowingWallFallAdapter adapter;
	CommentCountRunnable(FollowingWallFallAdapter adapter,SendCommentEvent event,
			int currTotalcommentCount){
		this.adapter=adapter;
		this.event=event;
		this.currTotalcommentCount=currTotalcommentCount;
	}
	@Override
	public final void run() {
		MainDataManager mgr = MainDataManager.getInstance();
		String cardKey = event.content;
		FavorItem favorItem=null;
        // An empty key or an empty favor list ends the task with nothing written.
        if (TextUtils.isEmpty(cardKey) || mgr.isFavorEmpty()) {
        return;
        }
        for ( FavorItem item : mgr.favorList.items){
             if (cardKey.equals(item.getResid())) {
	             // Stores the count passed in plus one, so 4 becomes "5", matching the in-memory
	             // update. Only the first item whose resid equals the key is changed.
	             item.setCcnt(String.valueOf(currTotalcommentCount+1));
	             favorItem = item;
	             break;
             }
         }
        if (null == favorItem) {
            return;
        }
        MainDBManager.getInstance().updateFavorItem(favorItem);
        
	}
}

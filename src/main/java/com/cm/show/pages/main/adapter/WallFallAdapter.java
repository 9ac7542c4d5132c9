/*
 * Base for the wall-fall list adapters. It keeps the list view and shared list state and gives
 * empty defaults for timers, data updates, card removal, praise and comment events and scroll
 * hooks, so callers can invoke any of them on any subclass.
 */
package com.cm.show.pages.main.adapter;

import android.widget.BaseAdapter;

import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.SendCommentEvent;

import java.util.List;

public abstract class WallFallAdapter extends BaseAdapter {

	protected int itemCount;
	protected boolean isLoading = false;
	protected int lastVisible;
    protected XListView listView;
    
    // Implement this to support timer..
    public void pauseTimer(){
    }
    
    public void resumeTimer(){
    }
    
    public void reset() {
    }
    
    // Support by subclass..
    public void updateData(final MainDataManager$UpdateType updateType, List<BaseCard> cards){
    }
    
    public void removeCard(String cardKey){
    }
    
    // Subclass listener..
    protected void onScrollStateChanged(int scrollState) {
    }
    
    public void onPraiseEvent(PraiseEvent event) {
    }
    public void onSendComment(SendCommentEvent event){
    	
    }
    
    public void onScrollStart(){
    }
    
    public void onScrollEnd(){
    }
    
    /**
     * Stores the list and installs a WallFallScrollListener for this adapter. Subclasses that read
     * listView while binding need this called first.
     */
    public final void setListView(XListView listView){
        this.listView = listView;
        this.listView.setOnScrollListener(new WallFallScrollListener(this));
    }
	
}

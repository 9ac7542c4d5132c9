/*
 * Empty-state panel with an icon, a title, body text and a reload link. showContent picks the icon
 * and whether the reload link shows by comparing the title with the network-error string, and
 * reload clicks reach an optional retry listener. The child views are looked up in
 * onFinishInflate, so showContent and click handling rely on that having run.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

public class PersonalDetailEmptyView extends RelativeLayout implements View.OnClickListener{

	private TextView titleView;
	private TextView contentView;
	private ImageView iconView;
	private TextView reloadView;
	private PersonalDetailEmptyView$OnRetryListener retryListener;
	
    public PersonalDetailEmptyView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // The children are inflated in the constructor, but looking them up waits for
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.personal_detail_empty_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.titleTV);
        contentView = (TextView) findViewById(R.id.contentTV);
        iconView = (ImageView) findViewById(R.id.news_empty_icon);
        reloadView = (TextView) findViewById(R.id.reloadTV);
        reloadView.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reloadTV:
			if(retryListener != null){
			    retryListener.onRetry();
			}
			break;
		}
	}

    public final void showContent(String titleString, String contentString) {
    	// An empty or null title leaves the whole view unchanged, including the content text.
    	if (!TextUtils.isEmpty(titleString)) {
    		Bitmap iconBitmap;
    		// Only a case-insensitive match with the network-error string shows the reload link
    		// with the collect_tag_bird icon; any other title hides the link.
    		if (titleString.equalsIgnoreCase(getResources().getString(R.string.news_network_error))) {
    			iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.collect_tag_bird);
    			reloadView.setVisibility(View.VISIBLE);
    		} else {
    			iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_data2x);
    			reloadView.setVisibility(View.GONE);
    		}
    		// A new bitmap is decoded on each call, even when the same title repeats.
    		iconView.setImageBitmap(iconBitmap);
    		titleView.setText(titleString);
    		contentView.setText(contentString);
    	}
    }
    
    public void setOnRetryListener(PersonalDetailEmptyView$OnRetryListener listener){
        retryListener = listener;
    }
}

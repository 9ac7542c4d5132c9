/*
 * Inflates one home tab's layout and keeps its title, red dot, container and divider views. The
 * tab starts unselected: grey title and a transparent divider. setSelected switches the title to
 * the accent color and shows the divider in that color.
 */
package com.cm.show.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

final class HomeTabView extends RelativeLayout {

    private TextView   titleView;
    TextView   redDotView;
    View       containerView;
    private View       dividerView;

    private int        selectedColor;
    private int        unselectedColor;

    private boolean    selected;

    final HomeTabPagerStrip pagerStrip;
    
    public HomeTabView(HomeTabPagerStrip pagerStrip, Context context, String title) {
        super(context);
        this.pagerStrip = pagerStrip;
        LayoutInflater.from(context).inflate(R.layout.main_act_tab_view_layout, this);
        containerView = findViewById(R.id.contanerFrame);
        titleView = (TextView)findViewById(R.id.titleTv);
        redDotView = (TextView)findViewById(R.id.redDotIv);
        dividerView = findViewById(R.id.dividerLine);

        selectedColor = Color.parseColor("#FF7129");
        unselectedColor = Color.parseColor("#979797");
        
        titleView.setText(title);
        // The starting look matches the default false of selected, so a first setSelected(false)
        // changes nothing.
        titleView.setTextColor(unselectedColor);
        dividerView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void setSelected(boolean selected) {
        // Only a real change of state repaints; repeated calls with the same value are ignored.
        if (this.selected != selected) {
            this.selected = selected;
            titleView.setTextColor(this.selected ? selectedColor : unselectedColor);
            // The divider is visible only while selected; otherwise it goes transparent rather
            // than hidden, so the layout does not shift.
            dividerView.setBackgroundColor(this.selected ? selectedColor : Color.TRANSPARENT);
        }
    }
}

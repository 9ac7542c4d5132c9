package com.cm.show.ui.act.hotrank;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

public class HotRankHeaderView extends RelativeLayout {
    private ImageView rankImage;
    private TextView subTitleText;
    private TextView titleText;

    public HotRankHeaderView(Context context) {
        this(context, (byte) 0);
    }

    private HotRankHeaderView(Context context, byte b) {
        this(context, '\u0000');
    }

    private HotRankHeaderView(Context context, char c) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.hot_rank_list_view_header, this);
        setOnClickListener(new HotRankHeaderClickListener(this));
        this.rankImage = (ImageView) findViewById(R.id.rank_list_header_iv);
        this.titleText = (TextView) findViewById(R.id.rank_list_header_title_tv);
        this.subTitleText = (TextView) findViewById(R.id.rank_list_header_subtitle_tv);
    }

    public void setHeaderImage(int i) {
        this.rankImage.setImageResource(i);
    }

    public void setHeaderTitle(String str) {
        this.titleText.setText(str);
    }

    public void setSubTitle(String str) {
        this.subTitleText.setText(str);
    }
}

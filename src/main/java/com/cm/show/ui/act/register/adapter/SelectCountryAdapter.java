/*
 * Shows a list of CountryBean entries as rows built from select_country_item. Each row view keeps
 * a CountryViewHolder as its tag. On every bind the holder gets the country name and code, and the
 * entry's checked flag sets the code and divider text colors and whether the check mark shows.
 */
package com.cm.show.ui.act.register.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.ui.act.register.bean.CountryBean;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with its argument and keeps that same list reference, so
     * changes the caller makes to it appear on the next notifyDataSetChanged.
     */
    public List<CountryBean> countries = new ArrayList<CountryBean>(); // 国家信息

    public SelectCountryAdapter(List<CountryBean> countries) {
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; it returns null for every position, so readers use
        // countries directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        if (null == convertView) {
            convertView = View.inflate(ApplicationDelegate.getContext(), R.layout.select_country_item, null);
        }
        // The tag is checked apart from inflation, so any row view without a holder still gets
        // one, made once and then reused.
        CountryViewHolder viewHolder = (CountryViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new CountryViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        CountryBean item = countries.get(position);

        viewHolder.nameTv.setText(item.countryName);
        viewHolder.codeTv.setText(item.countryCode);
        // The name color is never set here, only the code and divider colors; unchecked rows hide
        // the check mark with INVISIBLE, so its space stays in the layout.
        if (item.checked) {
            viewHolder.dividerTv.setTextColor(ApplicationDelegate.getContext().getResources()
                    .getColor(R.color.select_country_name_item_color));
            viewHolder.codeTv.setTextColor(ApplicationDelegate.getContext().getResources()
                    .getColor(R.color.select_country_name_item_color));
            viewHolder.checkStateIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerTv.setTextColor(ApplicationDelegate.getContext().getResources()
                    .getColor(R.color.select_country_code_item_color));
            viewHolder.codeTv.setTextColor(ApplicationDelegate.getContext().getResources()
                    .getColor(R.color.select_country_code_item_color));
            viewHolder.checkStateIv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

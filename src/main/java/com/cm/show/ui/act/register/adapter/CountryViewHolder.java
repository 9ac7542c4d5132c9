/*
 * Holds the name, code, divider and check-mark views of one country row, looked up once per row
 * view so SelectCountryAdapter can re-bind recycled rows without repeated findViewById calls.
 */
package com.cm.show.ui.act.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.shine.R;

final class CountryViewHolder {

    TextView nameTv;
    TextView codeTv;
    TextView dividerTv;
    ImageView checkStateIv;

    public CountryViewHolder(View convertView) {
        nameTv = (TextView) convertView.findViewById(R.id.country_name_tv);
        codeTv = (TextView) convertView.findViewById(R.id.country_code_tv);
        dividerTv = (TextView) convertView.findViewById(R.id.country_divider_tv);
        checkStateIv = (ImageView) convertView.findViewById(R.id.country_check_state_iv);
    }
}

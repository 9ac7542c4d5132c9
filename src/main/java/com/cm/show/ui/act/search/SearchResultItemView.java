/*
 * Row view for one search result. It inflates search_result_item_view into itself, and setData
 * binds a SearchResultItem to the avatar, nickname, gender icon, age, shine count and location
 * text. The location text combines the distance from the current user location to the result's
 * coordinates with the result's address.
 */
package com.cm.show.ui.act.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.util.GeocoderUtils;
import com.cmcm.shine.R;

public class SearchResultItemView extends RelativeLayout {
    private AsyncCircleImageView avatarView;

    private TextView nicknameView;

    private ImageView genderView;

    private TextView ageView;

    private TextView shineCountView;

    private TextView addressView;

    public SearchResultItemView(Context context) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.search_result_item_view, this);

        avatarView = (AsyncCircleImageView) findViewById(R.id.avatar_iv);
        nicknameView = (TextView) findViewById(R.id.nickname_tv);
        genderView = (ImageView) findViewById(R.id.gender_iv);
        ageView = (TextView) findViewById(R.id.age_tv);
        shineCountView = (TextView) findViewById(R.id.shine_cnt_tv);
        addressView = (TextView) findViewById(R.id.address_tv);
    }

    public void setData(SearchResultItem data) {
        // A null item leaves the row as it is, still showing whatever it was last bound to.
        if (null != data) {
            avatarView.loadImageWithPlaceholder(data.avatarUrl, false, R.drawable.account_ico_avatar_default3x);

            // After the nickname, the gender icon is female only for the value "2"; any other
            // value, null included, gives the male icon.
            nicknameView.setText(data.nickname);
            // SearchHandler keeps the age, as text, in birthday; an unknown age (0) is hidden.
            genderView.setImageResource("2".equals(data.gender) ? R.drawable.icon_gender_female
                    : R.drawable.icon_gender_male);
            ageView.setVisibility(MainUtils.parseInt(data.birthday) > 0 ? View.VISIBLE : View.GONE);
            ageView.setText(data.birthday);

            // The shine count is parsed from text; zero or less hides it, otherwise it is
            // formatted with session_shine_counts.
            int shineCount = MainUtils.parseInt(data.shineCount);
            if (shineCount <= 0) {
                shineCountView.setVisibility(View.GONE);
            } else {
                shineCountView.setVisibility(View.VISIBLE);
                shineCountView.setText(getContext().getString(R.string.session_shine_counts, shineCount));
            }

            // The address line is made visible for every bound item.
            addressView.setVisibility(View.VISIBLE);
            UserLocation userLocation = LocateManager.getInstance().getUserLocation();
            LocateManager.getInstance();
            double distance =
                    LocateManager.distance(userLocation.latitude, userLocation.longitude, data.latitude,
                        data.longitude);
            String addressStr = GeocoderUtils
                    .normalizeLocation(MainUtils.formatDistanceOrAddress(distance, data.address));
            // The "/ " separator is added only when the shine count is visible, so it appears only
            // between two shown pieces.
            addressView.setText(shineCountView.getVisibility() == View.VISIBLE ? "/ ".concat(addressStr) : addressStr);
        }
    }

}

/*
 * Opens the user center for the tapped search result, passing its openId with a fixed origin byte;
 * a row without an openId opens nothing.
 */
package com.cm.show.ui.act.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The list position is reduced by one before indexing items, so list position 1 maps to
        // the first result.
        SearchResultItem item = activity.adapter.items.get(pos - 1);
        final String openId;
        if (null != item && !TextUtils.isEmpty(openId = item.openId)) {
            UserCenterAct.start(activity, new UserCenterActParam((byte) 18, openId));
        }
    }
}

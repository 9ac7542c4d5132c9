/*
 * Click handler for the header's detail button. It hides the red point, stores the click time,
 * opens WebShellActivity with the tag's hash tag, cover URL and header color, and then tells the
 * fragment's optional listener.
 */
package com.cm.show.pages.tagcollect.fragment;

import android.view.View;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.webshell.WebShellActivity;

final class RedPointClickListener implements View.OnClickListener {
    final ListViewFragment fragment;
    final View redPoint;
    final TextView linkButton;

    RedPointClickListener(ListViewFragment fragment, View redPoint, TextView linkButton) {
        this.fragment = fragment;
        this.redPoint = redPoint;
        this.linkButton = linkButton;
    }

    @Override
    public void onClick(View v) {
        redPoint.setVisibility(View.GONE);
        // getHeaderView reads this time and shows the red point again only after more than 24
        // hours have passed.
        ServiceConfigManager.getInstance().putLong("key_tag_red_point_show_time",
                System.currentTimeMillis());
        WebShellActivity.start(fragment.getActivity(), fragment.cameraTagInfo.getHashTag(), fragment.cameraTagInfo.coverUrl, fragment.headerColor);
        if (fragment.clickListener != null) {
            fragment.clickListener.onDetailClick();
        }
    }

}

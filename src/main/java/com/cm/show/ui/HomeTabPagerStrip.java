/*
 * Tab strip for the home pager with three tabs: index 0 shine, 1 favor, 2 hot. createTabView
 * creates each HomeTabView on first use and returns the cached view afterwards, so the strip and
 * the helpers below always work on the same instances. The helpers reach a tab's container and red
 * dot through those views.
 */
package com.cm.show.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cm.show.ui.base.BaseTabPagerStrip;
import com.cmcm.shine.R;

public final class HomeTabPagerStrip extends BaseTabPagerStrip {

    public HomeTabPagerStrip(Context context) {
        this(context, null);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View shineTab;
    private View hotTab;
    private View favorTab;

    @Override
    public final View createTabView(int index) {
        View retView = null;
        Context context = getContext();
        // Indexes are matched out of numeric order; any index other than 0, 1 or 2 returns null.
        if (index == 0) {
            if (shineTab == null) {
                shineTab = new HomeTabView(this, context, context.getString(R.string.home_tab_title_shine));
            }
            retView = shineTab;
        } else if (2 == index) {
            if (hotTab == null) {
                hotTab = new HomeTabView(this, context, context.getString(R.string.home_tab_title_hot));
            }
            retView = hotTab;
        } else if (1 == index) {
            if (favorTab == null) {
                favorTab = new HomeTabView(this, context, context.getString(R.string.home_tab_title_favor));
            }
            retView = favorTab;
        }
        return retView;
    }

    @Override
    protected final View getTabIndicatorView(int index) {
        // Calling createTabView here may create the tab on demand; a HomeTabView gives its
        // container as the indicator target, and anything else falls back to the base strip.
        View tab = createTabView(index);
        if (tab != null && tab instanceof HomeTabView) {
            return ((HomeTabView) tab).containerView;
        } else {
            return super.getTabIndicatorView(index);
        }
    }

    public final void setTabDotVisible(int index, boolean visible) {
        // This may create the tab just to set its dot, so the setting is kept when the strip shows
        // the tab later.
        View tab = createTabView(index);
        if (tab != null && tab instanceof HomeTabView) {
            ShineUIHelper.setVisibility(((HomeTabView) tab).redDotView, visible ? View.VISIBLE : View.GONE);
        }
    }

    public final boolean isTabDotVisible() {
        // Only the favor tab at index 1 is checked, whatever dots were set on other tabs.
        View tab = createTabView(1);
        if (tab != null && tab instanceof HomeTabView) {
            return (((HomeTabView) tab).redDotView.getVisibility() == View.VISIBLE);
        }
        return false;
    }
}

package com.cm.show.ui.act.main.personal;

import android.view.View;

/**
 * Reports code 4, together with the title layout's current position, to its listener. Does nothing
 * when no listener is set.
 */
final class PersonalTitleClickListener implements View.OnClickListener {
    final MainPersonalTitleLayout titleLayout;

    PersonalTitleClickListener(MainPersonalTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public final void onClick(View view) {
        if (this.titleLayout.clickListener != null)
            this.titleLayout.clickListener.onTitleClick(this.titleLayout.position, (byte) 4);
    }
}

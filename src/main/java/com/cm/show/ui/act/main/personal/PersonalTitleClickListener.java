package com.cm.show.ui.act.main.personal;

import android.view.View;

/**
 * Reports code 4, with the tapped view, to the title layout's listener. Does nothing
 * when no listener is set.
 */
final class PersonalTitleClickListener implements View.OnClickListener {
    final MainPersonalTitleLayout titleLayout;

    PersonalTitleClickListener(MainPersonalTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public final void onClick(View view) {
        if (this.titleLayout.componentClickListener != null)
            this.titleLayout.componentClickListener.onComponentClick(view, (byte) 4);
    }
}

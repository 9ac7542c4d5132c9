/*
 * Forwards a click on its view to the adapter's component listener as code 2 with no data, which
 * AdapterComponentClickListener turns into the follow screen.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class ComponentClickListenerTwo implements View.OnClickListener {
    final MainPersonalAdapter adapter;

    ComponentClickListenerTwo(MainPersonalAdapter mainPersonalAdapter) {
        this.adapter = mainPersonalAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time and may be unset; the click is then dropped.
        if (this.adapter.componentClickListener != null) {
            this.adapter.componentClickListener.onComponentClick((byte) 2, null);
        }
    }
}

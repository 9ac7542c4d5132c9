/*
 * Click listener for one video item: it forwards code 4 with the item's user data to the adapter's
 * component listener, which AdapterComponentClickListener turns into a detail preview.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final MainPersonalAdapter adapter;
    /**
     * Fixed at construction and passed unchanged as the click's data.
     */
    final MainPersonalUserData userData;

    ItemClickListener(MainPersonalAdapter mainPersonalAdapter, MainPersonalUserData mainPersonalUserData) {
        this.adapter = mainPersonalAdapter;
        this.userData = mainPersonalUserData;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.adapter.componentClickListener != null) {
            this.adapter.componentClickListener.onComponentClick((byte) 4, this.userData);
        }
    }
}

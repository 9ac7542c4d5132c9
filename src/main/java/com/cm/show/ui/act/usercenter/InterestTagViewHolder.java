/*
 * Holds the CheckBox of one row in ChooseInterestTagAdapter, along with the adapter it belongs to.
 */
package com.cm.show.ui.act.usercenter;

import android.widget.CheckBox;

final class InterestTagViewHolder {
    CheckBox checkBox;
    final ChooseInterestTagAdapter adapter;

    private InterestTagViewHolder(ChooseInterestTagAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused; it only selects this package-visible constructor over the
     * private one.
     */
    InterestTagViewHolder(ChooseInterestTagAdapter adapter, byte ignore) {
        this(adapter);
    }
}

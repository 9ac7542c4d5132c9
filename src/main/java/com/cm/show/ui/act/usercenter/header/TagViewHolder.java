/*
 * Holds a tag row's text view for UserCenterTagAdpt, which stores it as the row's view tag so the
 * row can be reused.
 */
package com.cm.show.ui.act.usercenter.header;

import android.widget.TextView;

final class TagViewHolder {
    final UserCenterTagAdpt adapter;
    TextView textView;

    private TagViewHolder(UserCenterTagAdpt tagAdpt) {
        this.adapter = tagAdpt;
    }

    TagViewHolder(UserCenterTagAdpt tagAdpt, byte anyByte) {
        this(tagAdpt);
    }

}

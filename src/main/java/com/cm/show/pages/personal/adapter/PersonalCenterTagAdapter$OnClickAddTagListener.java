/*
 * Callback that the tag adapter invokes, through AddTagClickListener, when the add-tag row is
 * tapped.
 */
package com.cm.show.pages.personal.adapter;

public interface PersonalCenterTagAdapter$OnClickAddTagListener {
    public void onAddTagClick();
}

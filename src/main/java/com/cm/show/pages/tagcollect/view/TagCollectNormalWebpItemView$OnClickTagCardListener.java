/*
 * Callback that the face-card click listener calls after it opens a page.
 */
package com.cm.show.pages.tagcollect.view;

public interface TagCollectNormalWebpItemView$OnClickTagCardListener {
    void onCardClicked();
}

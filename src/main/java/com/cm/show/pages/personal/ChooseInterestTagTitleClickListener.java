/*
 * Handles title bar clicks on the tag chooser. Component code 2 closes the page, and every other
 * code is ignored.
 */
package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class ChooseInterestTagTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {

  final ChooseInterestTagActivity activity;

  ChooseInterestTagTitleClickListener(
      ChooseInterestTagActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComponentClick(View v, byte c) {
    switch (c) {
      case 2:
        // The result tags are written back only when a click changed the selection; otherwise the
        // page just closes.
        if (activity.tagsChanged) {
          activity.setResultTags();
        }
        activity.finishPage();
        break;
    }
  }
}

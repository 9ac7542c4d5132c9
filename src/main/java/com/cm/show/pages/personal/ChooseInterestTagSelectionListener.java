/*
 * Keeps the tag chooser's selection in step with tag clicks. The map keyed by tag name blocks
 * duplicate adds, and selectedList holds the chosen tags with the newest at the front.
 */
package com.cm.show.pages.personal;

import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.ui.act.usercenter.ChooseInterestTagAdapter.OnClickTagListener;

final class ChooseInterestTagSelectionListener implements OnClickTagListener {

  final ChooseInterestTagActivity activity;

  ChooseInterestTagSelectionListener(ChooseInterestTagActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTagClicked(UserTag tag, boolean isAdd) {
    if (tag != null) {
      // Any non-null click marks the tags as changed, even when the add or remove below turns out
      // to change nothing.
      ChooseInterestTagActivity.notifyTagsChanged(activity);
      if (isAdd) {
        if (!activity.tagMap.containsKey(tag.getName())) {
          activity.tagMap.put(tag.getName(), tag);
          activity.selectedList.addFirst(tag);
        }
      } else {
        // Removes by name, then takes out of the list the instance stored in the map, which is the
        // one that was added there.
        UserTag removedTag = activity.tagMap.remove(tag.getName());
        if (removedTag != null) {
          activity.selectedList.remove(removedTag);
        }
      }
    }
  }
}

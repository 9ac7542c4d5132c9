/*
 * Contract the personal page implements so a holder of the view can push user info, list pages,
 * cover and profile updates, messages, the empty state and byte-coded events.
 */
package com.cm.show.ui.act.main.personal;

import com.cm.show.pages.personal.model.UserCenterInfo;

import java.util.List;

public abstract interface IMainPersonalView
{
  public abstract void handleEvent(byte event, Object data);

  public abstract void showEmptyState();

  public abstract void showListData(int page, List<MainPersonalListData> list);

  public abstract void showMessage(String message);

  public abstract void showUserInfo(UserCenterInfo userCenterInfo);

  public abstract void updateCover(MainPersonalEventUpdateCover cover);

  public abstract void updateProfile(MainPersonalEventUpdateProfile profile);
}

/*
 * Called when the reload text of PersonalDetailEmptyView is clicked.
 */
package com.cm.show.pages.personal.view;

public abstract interface PersonalDetailEmptyView$OnRetryListener
{
  public abstract void onRetry();
}

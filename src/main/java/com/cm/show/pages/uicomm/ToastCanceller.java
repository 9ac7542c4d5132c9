/*
 * Hides CustomToast's shared toast, if one exists, when its hide timer fires.
 */
package com.cm.show.pages.uicomm;

final class ToastCanceller
  implements Runnable
{
  @Override
  public final void run()
  {
    if (CustomToast.toast != null)
      CustomToast.toast.cancel();
  }
}

/*
 * Callback a download uses to report its state, result code and bytes done.
 */
package com.cm.show.pages.uicomm;

public interface Download$DownloadObserver
{
  //下载状态改变通知消息
  void onStateChanged(int state, int resultCode, int downloaded);
}

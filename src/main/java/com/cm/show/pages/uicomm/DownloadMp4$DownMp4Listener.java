/*
 * Callbacks that a DownloadMp4 task sends to every registered listener.
 */
package com.cm.show.pages.uicomm;

public interface DownloadMp4$DownMp4Listener
{
  void onProgress(int bytesReceived, int contentLength);

  void onResult(boolean success, String url);
}

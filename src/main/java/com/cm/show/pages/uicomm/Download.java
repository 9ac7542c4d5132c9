/*
 * Holds the state that downloaders share: target URL and path, bytes done, error text, observer,
 * and a volatile cancel flag that cancel() can raise from any thread.
 */
package com.cm.show.pages.uicomm;

/**
 * 下载基类
 */
public abstract class Download
{
  protected int bytesDone;
  protected volatile boolean cancelled;
  protected String errorMessage;
  protected String filePath;
  protected Download$DownloadObserver observer;
  protected String url;

  public final void cancel()
  {
    this.cancelled = true;
  }

  public final boolean isCancelled()
  {
    return this.cancelled;
  }
}

package com.cm.show.pages.uicomm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Mp4Viewer$DownSuccessBroadcastReceiver extends BroadcastReceiver
{
  final Mp4Viewer viewer;

  public Mp4Viewer$DownSuccessBroadcastReceiver(Mp4Viewer viewer)
  {
    this.viewer = viewer;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String url = intent.getStringExtra("DownSuccessBroadcastReceiver_MP4_URL");
    // Any broadcast with a URL counts as success; onResult then ignores it unless it matches the
    // viewer's pending URL.
    if (!TextUtils.isEmpty(url))
    {
      this.viewer.onResult(true, url);
      Log.e("xxx", "download mp4 success, received broad cast");
    }
  }
}

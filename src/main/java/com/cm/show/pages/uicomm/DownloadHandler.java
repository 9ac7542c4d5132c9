/*
 * Receives download events posted by the progress observer and hands them to the owning
 * DownloadMp4 on this handler's looper thread. A what of 3 is a finished download: arg1 1 means
 * success, arg1 2 means failure, and obj holds the URL. A what of 2 is progress. A success also
 * broadcasts the URL through the application context.
 */
package com.cm.show.pages.uicomm;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cm.show.application.ShowApplication;

final class DownloadHandler extends Handler {

        final DownloadMp4 download;

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 3) {
                if (msg.arg1 == 1) {
                	String url = (String) msg.obj;
                    download.notifyResult(true, url);
                    
                    Intent intent = new Intent();
                    intent.putExtra("DownSuccessBroadcastReceiver_MP4_URL", url);
                    intent.setAction("DownSuccessBroadcastReceiver_ACTION");
                    ShowApplication.getContext().sendBroadcast(intent);
                     
                } else
                if (msg.arg1 == 2) {
                    String url = (String) msg.obj;
                    download.notifyResult(false, url);
                }
            } else
            if (msg.what == 2) {
                Object url = msg.obj;
                // arg1 and arg2 keep the observer's order: arg1 holds the content length and arg2
                // holds the current count.
                download.notifyProgress(msg.arg1, msg.arg2);
            }
        }

        DownloadHandler(DownloadMp4 downloadmp4) {
            super();
            download = downloadmp4;
        }
    }

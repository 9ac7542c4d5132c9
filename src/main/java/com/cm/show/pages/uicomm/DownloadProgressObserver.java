/*
 * Turns downloader state callbacks into analytics reports, file moves and handler messages for a
 * DownloadMp4. State 3 ends a download: it reports a flag, the size and the elapsed seconds, then
 * renames or deletes the temporary file, then posts a result message. State 2 posts progress. Once
 * the download's cancelled flag is set, no messages are posted, but the report and the file
 * handling still run.
 */
package com.cm.show.pages.uicomm;

import android.os.Message;

import com.cm.infoc.kinfoc.KInfocClientAssist;

import java.io.File;

final class DownloadProgressObserver implements Download$DownloadObserver {

    final DownloadMp4 download;

    DownloadProgressObserver(DownloadMp4 downloadmp4) {
        super();
        download = downloadmp4;
    }

    @Override
    public final void onStateChanged(int i, int j, int k) {
        if (i == 3 && j == 1000) {
            // The result is in whole seconds, so startTime is used as seconds. For example, a
            // startTime of 1000 and a current time of 1042500 ms give 1042 - 1000 = 42.
            long duration = System.currentTimeMillis() / 1000L - download.startTime;
            // A code of 1000 is the only completion reported with issuc=0. Any other code at state
            // 3 goes to the next branch and reports issuc=1.
            StringBuilder stringbuilder = new StringBuilder("issuc=");
            stringbuilder.append(0);
            stringbuilder.append("&");
            stringbuilder.append("size=");
            stringbuilder.append(k);
            stringbuilder.append("&");
            stringbuilder.append("duration=");
            stringbuilder.append(duration);
            KInfocClientAssist.getInstance().reportData("shine_downmp4_info", stringbuilder.toString());
        } else if (i == 3) {
            long duration = System.currentTimeMillis() / 1000L - download.startTime;
            StringBuilder stringbuilder = new StringBuilder("issuc=");
            stringbuilder.append(1);
            stringbuilder.append("&");
            stringbuilder.append("size=");
            stringbuilder.append(k);
            stringbuilder.append("&");
            stringbuilder.append("duration=");
            stringbuilder.append(duration);
            KInfocClientAssist.getInstance().reportData("shine_downmp4_info", stringbuilder.toString());
        }
        // For a 1000 completion that was not cancelled, the temp file is renamed to the final path
        // before the success message is posted.
        if (i == 3 && j == 1000 && !download.cancelled) {
            File file = new File(download.tempPath);
            if (file.exists()) {
                file.renameTo(new File(download.filePath));
            }
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = 1;
            message.arg2 = download.downloader.contentLength;
            message.obj = download.url;
            download.handler.sendMessage(message);
        } else if (i == 3) {
            File file1 = new File(download.tempPath);
            if (file1.exists()) {
                file1.delete();
            }
            if (!download.cancelled) {
                Message message1 = Message.obtain();
                message1.what = 3;
                message1.arg1 = 2;
                message1.arg2 = k;
                message1.obj = download.url;
                download.handler.sendMessage(message1);
            }
        }
        if (i == 2 && !download.cancelled) {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = download.downloader.contentLength;
            message.arg2 = k;
            message.obj = download.url;
            download.handler.sendMessage(message);
        }
    }
}

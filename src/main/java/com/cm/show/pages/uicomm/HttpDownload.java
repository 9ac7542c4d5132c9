/*
 * Fetches a URL through URLConnection into a local file and tells a Download$DownloadObserver
 * state 1 at start, 2 after each chunk and 3 at the end. Each notice carries a result code, where
 * 1000 means success. downloadInternal checks its arguments, opens the output file and calls
 * fetchToStream. fetchToStream connects, turns HTTP errors and exceptions into codes, and streams
 * 8192-byte reads through a DownloadWriter. Per-run values live in instance fields that are reset
 * at each call.
 */
package com.cm.show.pages.uicomm;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.report.ShineInfocReporter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public final class HttpDownload extends Download
{
    private static final String TAG = HttpDownload.class.getSimpleName();

    public int connectTimeout = 55000;
    /**
     * Set from the Content-Length of an HTTP response; -1 when the server sends none.
     */
    public int contentLength;

    public int readTimeout = 55000;
    /**
     * A nonzero value enables the per-attempt report sent from downloadInternal's finally block.
     */
    public byte reportType = 0;
    private int resultCode;
    public String reportKey;
    private long responseTime;

    public final boolean download(String url, String filePath, Download$DownloadObserver observer)
    {
        // There is no temp path, so data goes straight to filePath with no move afterwards.
        return downloadInternal(observer, url, null, filePath);
    }

    public final boolean downloadInternal(Download$DownloadObserver observer, String url, String tempFilePath, String filePath) {
        boolean retResult = false;
        boolean isUseTempFile;
        // Invalid input (no observer, no URL, or neither path) returns false without notifying the
        // observer.
        if ((observer != null) && (!TextUtils.isEmpty(url)) &&
                ((!TextUtils.isEmpty(filePath)) || (!TextUtils.isEmpty(tempFilePath))))
        {
            // When tempFilePath is given it receives the data, and filePath, if set, is the move
            // target on success.
            isUseTempFile = !TextUtils.isEmpty(tempFilePath);
            long startTimeMillis = SystemClock.uptimeMillis();

            this.resultCode = 0;
            this.errorMessage = null;
            this.responseTime = 0L;
            this.bytesDone = 0;
            this.url = url;
            this.filePath = (isUseTempFile ? tempFilePath : filePath);
            this.observer = observer;

            FileOutputStream os = null;

            try
            {
                this.observer.onStateChanged(1, 1000, 0);
                os = new FileOutputStream(this.filePath);
                DownloadWriter writer = new DownloadWriter(this, os);
                this.resultCode = fetchToStream(url, writer);
                writer.stream = null;
                if (1000 == this.resultCode) {
                    if (isUseTempFile && !TextUtils.isEmpty(filePath))
                    {
                        // If the move fails, filePath keeps the temp path and the run still counts
                        // as a success.
                        if (ShineUIHelper$FileUtils.moveFile(tempFilePath, filePath))
                        {
                            // if move file success, update current file path.
                            this.filePath = filePath;
                        }

                    }

                    this.errorMessage = "SUCCESS";
                    this.observer.onStateChanged(0x3 | 0x0, this.resultCode, this.bytesDone);
                    retResult = true;
                } else {
                    // A fetch that returns an error code removes the partially written file.
                    ShineUIHelper$FileUtils.deleteFile(this.filePath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // 1018 marks a FileNotFoundException and 1017 any other exception; both reach the
                // failure notice after the finally block.
                this.resultCode = 1018;
                this.errorMessage =
                        ("FileNotFoundException[" + e.getMessage() + "]");
            } catch (Exception e) {
                e.printStackTrace();
                this.resultCode = 1017;
                this.errorMessage =
                        ("Exception[" + e.getMessage() + "]");
            } finally {
                long spendMillis = SystemClock.uptimeMillis() - startTimeMillis;
                if (this.reportType != 0)
                {

                    ShineInfocReporter.reportMp4Download(this.reportType, this.reportKey, this.resultCode, this.contentLength,
                            spendMillis, this.responseTime);
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
            // Failures, including caught exceptions, reach the observer here as state 3 with their
            // code; success was already reported inside the try.
            if (!retResult) {
                this.observer.onStateChanged(0x3, this.resultCode, this.bytesDone);
            }
        }
        return retResult;
    }

    private int fetchToStream(String url, DownloadWriter writer)
    {
        InputStream is = null;
        URLConnection connection = null;
        // Stays 0 only when the body yields no bytes, and that case is mapped to 1000 after the
        // loop.
        int resultCode = 0;
        byte[] buffer = new byte[8192];
        try
        {
            URL u = new URL(url);

            connection = u.openConnection();
            connection.setConnectTimeout(this.connectTimeout);
            connection.setReadTimeout(this.readTimeout);
            connection.setUseCaches(false);
            connection.connect();

            // Only HTTP connections get status checks, responseTime and contentLength; other
            // schemes go straight to reading.
            if ((connection instanceof HttpURLConnection)) {
                HttpURLConnection c = (HttpURLConnection)connection;
                long responseBegin = SystemClock.uptimeMillis();
                int httpResponseCode = c.getResponseCode();

                this.responseTime = (SystemClock.uptimeMillis() - responseBegin);

                if (httpResponseCode >= 400) {
                    this.errorMessage =
                            ("HttpResponseCode(" + httpResponseCode + ")");
                    // A status of 400 or above becomes 2000 plus the status before any body is
                    // read, so 404 returns 2404.
                    return 2000 + httpResponseCode;
                } else {
                    this.contentLength = c.getContentLength();
                }
            }

            // This method checks cancellation once, after the response arrives and before the body
            // is read; 1002 means aborted.
            if (isCancelled()) {
                this.errorMessage = "USER_ABORT";
                resultCode = 1002;
            } else {
                is = connection.getInputStream();
                int read = 0;

                // read() returns -1 at end of stream. Any writeChunk result other than 1000 stops
                // the loop and becomes the returned code.
                while ((read = is.read(buffer)) > 0) {
                    resultCode = writer.writeChunk(buffer, read);
                    if (1000 != resultCode) {
                        break;
                    }
                    // bytesDone grows after the notice, so each progress call carries the total
                    // from before this chunk.
                    this.observer.onStateChanged(0x2 | 0x0, resultCode, this.bytesDone);
                    this.bytesDone += read;
                }

                if (resultCode == 0)
                    resultCode = 1000;
            }
        }
        catch (UnknownHostException e) {
            // UnknownHostException and SocketTimeoutException are IOException subclasses, so they
            // must be caught ahead of the IOException handler to keep codes 1011 and 1019.
            this.errorMessage =
                    ("UnknownHostException[" + e.getMessage() + "]");
            resultCode = 1011;
        } catch (SocketTimeoutException e) {
            this.errorMessage =
                    ("SocketTimeoutException[" + e.getMessage() + "]");
            resultCode = 1019;
        } catch (IOException e) {
            this.errorMessage =
                    ("IOException[" + e.getMessage() + "]");
            resultCode = 1020;
        } catch (Exception e) {
            this.errorMessage =
                    ("NetworkException[" + e.getMessage() + "]");
            resultCode = 1010;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if ((connection != null) && ((connection instanceof HttpURLConnection))) {
                ((HttpURLConnection)connection).disconnect();
            }

        }

        return resultCode;
    }
}

/*
 * Writes downloaded chunks to a file stream on behalf of an HttpDownload and returns a status code
 * for each chunk.
 */
package com.cm.show.pages.uicomm;

import java.io.FileOutputStream;
import java.io.IOException;

final class DownloadWriter {

    final HttpDownload download;
    FileOutputStream stream;

    public DownloadWriter(HttpDownload httpdownload, FileOutputStream fileoutputstream) {
        super();
        download = httpdownload;
        stream = fileoutputstream;
    }

    /**
     * Returns 1006 with the IOException text if the write fails. Otherwise it returns 1002 with
     * USER_ABORT if the download was cancelled, or 1000. The chunk is written before the cancel
     * check.
     */
    public final int writeChunk(byte buffer[], int length) {
        int j = 1000;
        try {
            stream.write(buffer, 0, length);
        }
        catch (IOException ioexception) {
            download.errorMessage = (new StringBuilder("IOException[")).append(ioexception.getMessage()).append("]").toString();
            return 1006;
        }
        if (download.isCancelled()) {
            download.errorMessage = "USER_ABORT";
            j = 1002;
        }
        return j;
    }
}

/*
 * Sends files and form fields as a multipart POST on a dedicated background thread. upload()
 * lazily creates the single instance, whose constructor starts a HandlerThread and binds an
 * UploadHandler to its looper, then queues an UploadRetryRunnable. doUpload does the blocking
 * transfer, reports to the listener, throws NetException on failure, and records statistics for a
 * single .mp4 file.
 */
package com.cm.show.pages.photo.camera.request;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.cm.common.cloud.CloudMgr;
import com.cm.common.http.NetException;
import com.cm.show.pages.photo.camera.utils.CameraInfoC;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.UUID;

public class FileUploader {
    /**
     * Created once, under the class lock in getInstance.
     */
    private static FileUploader instance = null;
    /**
     * Assigned by the constructor, so upload() must call getInstance() before posting to it.
     */
    private static UploadHandler handler = null;
    /**
     * One random boundary for the life of the class, used both in the Content-Type header and in
     * every part delimiter.
     */
    static final String boundary = UUID.randomUUID().toString();
    private HandlerThread thread = new HandlerThread("FileUploader");

    /**
     * This call blocks and must run off the main thread, where Android rejects network I/O. A 200
     * calls onResponse, and codes other than 200 and 503 call onError and return. A 503, a
     * timeout, an unknown host or any other failure notifies the listener and throws NetException.
     */
    static void doUpload(final boolean useIpHost, String url, final Map<String, String> params,
            final Map<String, File> files, final FileUploader$FileUploadListener listener,
            final Map<String, String> extras) throws NetException {
        final long startTime = System.currentTimeMillis();
        // upload statistics are only collected for a single mp4 file
        boolean isVideo = false;
        String fileName = null;
        long fileSize = 0L;
        // For example, {"clip.mp4": f} sets isVideo and sets fileSize to f's length, while
        // {"a.jpg": f} or any two files leave isVideo false.
        if (files != null && files.size() == 1) {
            for (final Map.Entry<String, File> entry : files.entrySet()) {
                fileName = entry.getKey();
                if (fileName != null && fileName.endsWith(".mp4") && entry.getValue() != null) {
                    fileSize = entry.getValue().length();
                    isVideo = true;
                    break;
                }
            }
        }
        // optionally connect to a resolved address while sending the original host name
        String hostIp = "";
        // The API host name in the URL is replaced by the DNS IP only when one was resolved and
        // the URL contains that name.
        if (useIpHost) {
            CloudMgr.getInstance();
            hostIp = CloudMgr.getDnsIp();
            if (url.contains("api.example") && !TextUtils.isEmpty(hostIp)) {
                url = url.replace("api.example", hostIp);
            }
        }
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        boolean success;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connection waits up to 90 s to connect and up to 180 s for each read; exceeding
            // either raises SocketTimeoutException, which is handled below.
            connection.setConnectTimeout(90000);
            connection.setReadTimeout(180000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Charsert", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // The Host header is set back to the name only when the replacement happened, which is
            // detected by the URL now containing the IP.
            if (useIpHost && !TextUtils.isEmpty(hostIp) && url.contains(hostIp)) {
                connection.setRequestProperty("HOST", "api.example");
            }
            outputStream = new DataOutputStream(connection.getOutputStream());
            // All text fields share one buffer. For example, desc=hi becomes a delimiter line,
            // three headers, a blank line, then hi and CRLF. getBytes() uses the platform default
            // charset.
            final StringBuilder textParts = new StringBuilder();
            if (params != null) {
                for (final Map.Entry<String, String> entry : params.entrySet()) {
                    textParts.append("--");
                    textParts.append(boundary);
                    textParts.append("\r\n");
                    textParts.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                    textParts.append("Content-Type: text/plain; charset=UTF-8\r\n");
                    textParts.append("Content-Transfer-Encoding: 8bit\r\n");
                    textParts.append("\r\n");
                    textParts.append(entry.getValue());
                    textParts.append("\r\n");
                }
                outputStream.write(textParts.toString().getBytes());
            }
            if (files != null) {
                // Each file part uses the field name "file" with the map key as its filename, and
                // the file is copied in 1 KB chunks.
                for (final Map.Entry<String, File> entry : files.entrySet()) {
                    outputStream.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + entry.getKey() + "\"\r\n"
                            + "Content-Type: application/octet-stream; charset=UTF-8\r\n\r\n").getBytes());
                    final InputStream fileStream = new FileInputStream(entry.getValue());
                    try {
                        final byte[] buffer = new byte[1024];
                        entry.getValue().length();
                        int read;
                        while ((read = fileStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                            outputStream.size();
                        }
                    } finally {
                        // Closed even when a write fails, before the exception reaches the
                        // handlers below.
                        fileStream.close();
                    }
                    outputStream.write("\r\n".getBytes());
                }
            }
            // The boundary followed by "--" marks the end of the multipart body.
            outputStream.write(("--" + boundary + "--\r\n").getBytes());
            outputStream.flush();
            // getResponseCode sends the request and waits for the status.
            final int responseCode = connection.getResponseCode();
            final ByteArrayOutputStream response = new ByteArrayOutputStream();
            // The body is read into memory one byte at a time and decoded as UTF-8. Exceptions
            // from onResponse are caught, so success still becomes true.
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                int read;
                while ((read = inputStream.read()) != -1) {
                    response.write(read);
                }
                if (listener != null) {
                    try {
                        listener.onResponse(responseCode, response.toString("UTF-8"));
                    } catch (Exception ex) {
                        // failures inside the listener are ignored
                    }
                }
                success = true;
            } else {
                // A 503 throws inside the try, so the catch-all below calls onError and rethrows.
                // Other non-200 codes notify the listener and return with success false.
                if (responseCode == 503) {
                    throw new NetException("UnknownException");
                }
                success = false;
                if (listener != null) {
                    listener.onError(new NetException("UnknownException"));
                }
            }
        } catch (UnknownHostException ex) {
            if (listener != null) {
                listener.onError(ex);
            }
            throw new NetException("UnknownHostException");
        } catch (SocketTimeoutException ex) {
            // A timeout is reported through onTimeout, not onError.
            if (listener != null) {
                listener.onTimeout();
            }
            throw new NetException("SocketTimeoutException");
        } catch (Exception ex) {
            if (listener != null) {
                listener.onError(ex);
            }
            throw new NetException("UnknownException");
        } finally {
            // Cleanup runs on every path, and close errors are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {}
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {}
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only when nothing was thrown, so failed uploads are not reported here. The
        // duration covers the whole transfer.
        if (isVideo) {
            final long duration = System.currentTimeMillis() - startTime;
            String smooth = "0";
            String nnTime = "0";
            String rotation = "0";
            // The "0" defaults apply only when extras is null; a map that lacks a key passes null.
            if (extras != null) {
                smooth = extras.get("smooth");
                nnTime = extras.get("nntime");
                rotation = extras.get("rotation");
            }
            CameraInfoC.reportUpload(fileSize, duration, fileName, success, smooth, nnTime, rotation);
        }
    }

    /**
     * Returns at once after queueing an UploadRetryRunnable on the uploader thread.
     */
    public static void upload(final String s, final Map<String, String> map, final Map<String, File> map2, final FileUploader$FileUploadListener fileUploadListener, final Map<String, String> map3) {
        getInstance();
        handler.post(new UploadRetryRunnable(s, map, map2, fileUploadListener, map3));
    }

    private static FileUploader getInstance() {
        // The lock keeps concurrent first calls from creating a second instance and a second
        // thread.
        synchronized (FileUploader.class) {
            if (FileUploader.instance == null) {
                FileUploader.instance = new FileUploader();
            }
        }
        return FileUploader.instance;
    }

    private FileUploader() {
        // The thread is started before getLooper(), which blocks until the thread's looper exists
        // and returns null if the thread was never started.
        this.thread.start();
        FileUploader.handler = new UploadHandler(this, this.thread.getLooper());
    }
}

/*
 * Runs HTTP requests for the app: a lazily created singleton keeps a priority queue and an
 * id-to-message map of HttpMsg objects, both guarded by one lock, and starts four dispatch
 * threads. `enqueue` assigns each message an id, records it and wakes a waiting thread.
 * `sendWithRetry` repeats `doRequest` on failure, and `doRequest` performs one exchange over
 * HttpURLConnection. That exchange follows up to five 301/302 redirects and may switch to a
 * resolved IP address on retries. It reports the result through the message's listener as a
 * stream, text, bytes or an error code.
 */
package com.cm.common.http;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cm.common.cloud.CloudMgr;
import com.cm.common.http.HttpMsg.Method;
import com.cm.common.http.HttpMsg.ResponseType;
import com.cm.common.runtime.ApplicationDelegate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpManager {

    public static boolean debugEnabled = true;

    boolean running = true;

    /**
     * Filled and started in the private constructor, so the first `getInstance` call is what
     * launches all four threads.
     */
    private HttpDispatchThread[] workerThreads = new HttpDispatchThread[4];

    private static volatile HttpManager sInstance = null;

    /**
     * The volatile field plus the second null check inside the synchronized block means only one
     * instance is built even when threads race here.
     */
    public static HttpManager getInstance() {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The order comes from `HttpMsgPriorityComparator`, which is handed this manager; 11 is only
     * the starting capacity.
     */
    PriorityQueue<HttpMsg> pendingQueue = new PriorityQueue<HttpMsg>(11, new HttpMsgPriorityComparator(this));
    SparseArray<HttpMsg> messageById = new SparseArray<HttpMsg>();
    /**
     * Guards `pendingQueue`, `messageById` and the id counter, so any code touching them must hold
     * it.
     */
    final Object lock = new Object();

    // shared counter
    private static int sRequestIdCounter = 1000;

    /**
     * Ids start at 1000 and rise by one per call, so the first message gets 1000 and the next
     * 1001. The id is stored on the message and in the map before the message joins the queue.
     */
    public final int enqueue(HttpMsg httpMsg) {
        synchronized (lock) {

            httpMsg.id = sRequestIdCounter++;

            messageById.put(httpMsg.id, httpMsg);
            pendingQueue.add(httpMsg);
            // `notify` wakes at most one thread waiting on `lock`, which matches the one message
            // just added.
            lock.notify();
            return httpMsg.id;
        }
    }

    private HttpManager() {
        for (int i = 0; i < workerThreads.length; i++) {
            workerThreads[i] = new HttpDispatchThread(this);
            workerThreads[i].start();
        }
    }

    /**
     * Makes up to `maxRetries + 1` attempts; if `maxRetries` is negative the loop never runs and
     * no request is sent. Only failures caught as `HttpException` lead to a retry.
     */
    public static void sendWithRetry(HttpMsg httpMsg) throws NetException {
        int retryCount = 0;
        while (retryCount <= httpMsg.maxRetries) {
            try {
                // When the network check fails it waits 2 seconds once and then attempts the
                // request anyway.
                if (!KNetUtils.isNetworkAvailable()) {
                    // network not available yet, wait a while
                    SystemClock.sleep(2000);
                }

                doRequest(httpMsg);
                return;
            } catch (HttpException ee) {
                ee.printStackTrace();

                retryCount++;
                httpMsg.retryCount = retryCount;
                // Setting `retried` lets later attempts in `doRequest` switch the api host to a
                // resolved IP address.
                if (!httpMsg.retried) {
                    httpMsg.retried = true;
                }

                // Worked example: with `maxRetries` 2, the attempts run at counts 0, 1 and 2, and
                // the third failure makes the count 3, so the exception is rethrown.
                if (retryCount > httpMsg.maxRetries) {
                    throw ee;
                }
            }
        }
    }

    /**
     * @param httpMsg
     * @throws NetException
     *             throw NetException if ProtocolException,
     *             UnknownHostException, SocketTimeoutException, IOException, and
     *             so on
     */
    static void doRequest(HttpMsg httpMsg) throws NetException {

        // Declared outside the loop so the `finally` block can close whatever the last pass
        // opened, including after an early return on cancel.
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream input = null;

        int redirectCount = 0;
        String location = null;

        HttpMsg.HttpMsgListener listener = httpMsg.listener;

        try {

            // Each pass makes one connection; only the redirect branch continues, and every other
            // outcome breaks or leaves the method.
            while (true) {

                // A non-empty `tag` holds the last redirect target. Nothing resets it, so a retry
                // starts from where the previous redirect chain ended.
                String url = httpMsg.tag;
                String ip = "";
                if (TextUtils.isEmpty(url)) {
                    url = httpMsg.url;

                    // special handling for direct connecting to the ip
                    if (httpMsg.retried && url.contains("api.service.example")) {
                        // Only for a retried, non-redirected URL containing the api host: the host
                        // part is replaced by the IP from `CloudMgr`, if one is available.
                        ip = CloudMgr.getInstance().getDnsIp();
                        if (!TextUtils.isEmpty(ip)) {
                            // have dig dns ip, use it as the url
                            url = url.replace("api.service.example", ip);
                        }

                    }
                } else {
                    // it is a redirected URL
                    url = httpMsg.tag;
                }

                URL u = new URL(url);

                if ("https".equalsIgnoreCase(u.getProtocol())) {
                    HttpsURLConnection https = (HttpsURLConnection) u.openConnection();
                    // When the URL now holds an IP, the certificate is checked against the api
                    // host name rather than the IP, so the TLS handshake can still pass.
                    if (httpMsg.retried && !TextUtils.isEmpty(ip) && url.contains(ip)) {
                        // connecting by ip, the certificate still has to match the api host
                        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        https.setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return defaultVerifier.verify("api.service.example", session);
                            }
                        });
                    }
                    conn = https;
                } else {
                    conn = (HttpURLConnection) u.openConnection();
                }

                HttpMsg.Method method = httpMsg.method;
                conn.setRequestMethod(method.name());
                // Only POST and PUT open an output stream, and the body is written below for those
                // two methods only.
                if (Method.POST.equals(method) || Method.PUT.equals(method)) {
                    conn.setDoOutput(true);
                }

                conn.setDoInput(true);

                // set connect timeout to 20 seconds
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                // Sends the api host as the Host header, so the server still sees the named host
                // when the connection goes to the IP.
                if (httpMsg.retried && !TextUtils.isEmpty(ip) && url.contains(ip)) {
                    conn.setRequestProperty("HOST", "api.service.example");
                }

                // add customized headers
                Map<String, String> headers = httpMsg.headers;
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // Custom headers are set after the Host header, so a header of the same
                        // name in `headers` can replace it.
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Cancel is checked between each blocking step; returning here calls no listener,
                // and `finally` still releases the connection.
                if (httpMsg.canceled) {
                    return;
                }

                if (httpMsg.method == Method.POST || httpMsg.method == Method.PUT) {
                    out = conn.getOutputStream();
                    // A non-empty `responseText` is sent as UTF-8 and takes precedence over
                    // `body`; with neither set, an empty body is sent.
                    if (httpMsg.responseText != null && httpMsg.responseText.length() > 0) {
                        out.write(httpMsg.responseText.getBytes("UTF-8"));
                    } else if (httpMsg.body != null && httpMsg.body.length > 0) {
                        out.write(httpMsg.body);
                    }
                }

                if (httpMsg.canceled) {
                    return;
                }

                int responseCode = conn.getResponseCode();
                if (httpMsg.canceled) {
                    return;
                }

                // A sixth consecutive 301/302 is not followed; it falls through to the non-success
                // branch below.
                if ((responseCode == 302 || responseCode == 301) && redirectCount < 5) {
                    location = conn.getHeaderField("Location");
                    if (location == null) {
                        throw new IOException("Redirect failed!");
                    } else {
                        // release the current connection before following the redirect
                        try {
                            if (out != null)
                                out.close();
                            conn.disconnect();
                        } catch (Exception e) {
                        }

                        String oldTag = httpMsg.tag;
                        if (oldTag == null)
                            oldTag = httpMsg.url;
                        // The Location value is resolved against the URL just requested, so
                        // relative redirects work across several hops.
                        String newTag = URI.resolve(location, URI.detectScheme(location), oldTag);
                        // set the new location
                        httpMsg.tag = newTag;

                        redirectCount++;

                        if (httpMsg.canceled) {
                            return;
                        }

                        // continue
                        continue;
                    }
                } else if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL
                        || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {

                    Map<String, String> headerMap = new HashMap<String, String>();

                    // Get headers
                    int idx = 1;

                    // Header keys are read from index 1 upward until a null key is found, because
                    // HttpURLConnection gives the status line no key at index 0.
                    while (true) {
                        String key = conn.getHeaderFieldKey(idx++);
                        if (key == null) {
                            break;
                        }
                        String value = conn.getHeaderField(key);
                        headerMap.put(key, value);
                    }

                    conn.getContentLength();

                    input = conn.getInputStream();

                    // Stream
                    if (listener != null && httpMsg.responseType == ResponseType.STREAM) {

                        if (httpMsg.canceled) {
                            return;
                        }

                        // The stream is closed in `finally` once `onStream` returns, so the
                        // listener must finish reading inside the callback.
                        listener.onStream(input);
                    } else if (responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
                        // The whole body is collected in 1024-byte reads; a 304 skips this because
                        // it carries no body.
                        ByteArrayOutputStream bufferOut = new ByteArrayOutputStream();

                        byte[] read = new byte[1024];
                        while (true) {
                            int len = input.read(read);
                            if (len < 0)
                                break;
                            if (httpMsg.canceled) {
                                return;
                            }
                            bufferOut.write(read, 0, len);
                        }

                        bufferOut.flush();

                        byte[] buffer = bufferOut.toByteArray();

                        if (httpMsg.responseType == ResponseType.TEXT) {
                            // The charset comes from the Content-Type header, falling back to
                            // UTF-8 when the header is absent.
                            String charset = "UTF-8";
                            if (conn.getContentType() != null) {
                                charset = parseCharset(conn.getContentType());
                            }
                            String ret = new String(buffer, charset);

                            if (httpMsg.canceled) {
                                return;
                            }

                            try {
                                if (!TextUtils.isEmpty(ret)) {
                                    JSONObject response = new JSONObject(ret);
                                    int errCode = response.getInt("code");
                                    // A JSON reply with code -7 sends a logout broadcast. Non-JSON
                                    // text or a missing `code` throws, the exception is ignored,
                                    // and `onStatus` still runs.
                                    if (errCode == -7) {
                                        Intent logoutIntent = new Intent(
                                                "com.cm.show.broadcast.ACTION_LOGOUT");
                                        ApplicationDelegate.getApplication().getApplicationContext()
                                                .sendBroadcast(logoutIntent);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            if (listener != null) {
                                listener.onStatus(responseCode, ret);
                            }
                        } else if (httpMsg.responseType == ResponseType.BINARY) {
                            if (httpMsg.canceled) {
                                return;
                            }
                            if (listener != null) {
                                listener.onBytes(buffer);
                            }
                        }
                    } else if (listener != null) {
                        if (httpMsg.canceled) {
                            return;
                        }
                        // A 304 on a non-stream request reaches the listener as an error carrying
                        // code 304.
                        listener.onError(new RespErrCodeException(responseCode));
                    }
                } else {
                    // The last allowed attempt reports the status code to the listener. Earlier
                    // attempts throw, so `sendWithRetry` tries again: with `maxRetries` 2,
                    // attempts at counts 0 and 1 throw and the one at 2 calls `onError`.
                    if (httpMsg.retryCount >= httpMsg.maxRetries) {
                        if (listener != null) {
                            listener.onError(new RespErrCodeException(responseCode));
                        }
                    } else {
                        throw new NetException("UnknownException");
                    }
                }

                break;
            }
        } catch (UnknownHostException ee) {
            ee.printStackTrace();

            throw new NetException("UnknownHostException");
        } catch (SocketTimeoutException ee) {

            // A timeout both signals `onComplete` and throws, so the listener may hear
            // `onComplete` before a retry begins.
            if (listener != null) {
                listener.onComplete();
            }
            throw new NetException("SocketTimeoutException");
        } catch (OutOfMemoryError ee) {
            ee.printStackTrace();

            throw new NetException("OutOfMemoryError");
        } catch (IOException ee) {
            ee.printStackTrace();

            // The message combines the exception text and its top stack frame, giving one line
            // that shows where the failure came from.
            String message = "IOException:";
            if (ee.getMessage() !=  null) {
                message += ee.getMessage();
            }
            StackTraceElement[] elements  = ee.getStackTrace();
            if (elements != null && elements.length > 0 && ee.getStackTrace()[0] != null) {
                message +=  ee.getStackTrace()[0].toString();
            }
            throw new NetException(message);
        } catch (Exception ee) {
            ee.printStackTrace();

            throw new NetException("Fuck:" + ee.toString());
        } finally {
            // Runs on every exit path, including the early returns on cancel; the connection is
            // disconnected last.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Splits on `;` and takes the value of the first piece that holds both "charset" and "=". For
     * example, "text/html; charset=ISO-8859-1" gives "ISO-8859-1". A piece like "charset=" splits
     * into one part and the search continues.
     */
    private static String parseCharset(String contentType) {
        String charset = "UTF-8";
        if (contentType != null) {
            String[] splits = contentType.split(";");

            if (splits != null && splits.length > 0) {
                for (String s : splits) {
                    if (s.contains("charset") && s.contains("=")) {
                        String[] sp = s.split("=");
                        if (sp != null && sp.length > 1) {
                            if (sp[1] != null && !sp[1].trim().equals("")) {
                                charset = sp[1].trim();
                            }
                            // Stops at the first charset piece with a value part, even when that
                            // part is blank and UTF-8 is kept.
                            break;
                        }
                    }
                }
            }
        }
        return charset;
    }
}

/*
 * Stand-in for KInfocClient of the maker's reporting library com.cm.infoc.kinfoc (not served).
 * Each report is one POST to the app's report host, in order, off the caller's thread: the table
 * name, the common data (product, channel, version, device) and the table's own fields.
 */
package com.cm.infoc.kinfoc;

import android.content.Context;
import android.os.Build;

import com.cm.infoc.kinfoc.base.AsyncConsumerTask;
import com.cm.infoc.kinfoc.base.InfocCommonBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

public class KInfocClient {

    static final String REPORT_URL = "https://report.example/kinfoc/report";

    private static KInfocClient instance;

    public Context context;
    /** The fields every report carries; rebuilt when the channel changes. */
    public String commonData;

    private final AsyncConsumerTask<String[]> sender;

    private KInfocClient() {
        InfocCommonBase base = InfocCommonBase.getInstance();
        context = base == null ? null : base.getApplication();
        commonData = buildCommonData(context);
        AsyncConsumerTask.Builder<String[]> builder = new AsyncConsumerTask.Builder<String[]>().setDefaults();
        builder.callback = new AsyncConsumerTask.ConsumerCallback() {
            @Override
            public void consume(Object item) {
                String[] report = (String[]) item;
                post(report[0], report[1]);
            }
        };
        sender = builder.build();
    }

    public static synchronized KInfocClient getInstance() {
        if (instance == null) {
            instance = new KInfocClient();
        }
        return instance;
    }

    /**
     * The number of this call on this device, counting from 1 (kept across starts).
     */
    public static synchronized int getIndex() {
        InfocCommonBase base = InfocCommonBase.getInstance();
        if (base == null) {
            return 0;
        }
        int index;
        try {
            index = Integer.parseInt(base.getPersistentData("kinfoc_index")) + 1;
        } catch (NumberFormatException e) {
            index = 1;
        }
        base.putPersistentData("kinfoc_index", String.valueOf(index));
        return index;
    }

    /**
     * pid, ch, ver, cmid, brand, model, osver, mcc, mnc and lang, URL-encoded and joined with '&'.
     */
    public static String buildCommonData(Context context) {
        InfocCommonBase base = InfocCommonBase.getInstance();
        int versionCode = 0;
        if (context != null) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                versionCode = 0;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("pid=").append(base == null ? 0 : base.getProductId());
        builder.append("&ch=").append(encode(base == null ? null : base.getChannelIdString()));
        builder.append("&ver=").append(versionCode);
        builder.append("&cmid=").append(encode(base == null ? null : base.getCmid()));
        builder.append("&brand=").append(encode(Build.BRAND));
        builder.append("&model=").append(encode(Build.MODEL));
        builder.append("&osver=").append(Build.VERSION.SDK_INT);
        builder.append("&mcc=").append(context == null ? "" : KInfocCommon.getMcc(context));
        builder.append("&mnc=").append(context == null ? "" : KInfocCommon.getMnc(context));
        builder.append("&lang=").append(encode(Locale.getDefault().toString()));
        return builder.toString();
    }

    void report(String table, String data) {
        sender.add(new String[]{table, data});
    }

    private void post(String table, String data) {
        if (context == null) {
            InfocCommonBase base = InfocCommonBase.getInstance();
            if (base != null && base.getApplication() != null) {
                context = base.getApplication();
                commonData = buildCommonData(context);
            }
        }
        HttpURLConnection conn = null;
        try {
            String body = "table=" + encode(table) + "&" + commonData + (data == null || data.length() == 0 ? "" : "&" + data);
            byte[] bytes = body.getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InfocCommonBase base = InfocCommonBase.getInstance();
                if (base != null) {
                    base.setLastReportTime(table, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // a report that cannot be sent is dropped
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}

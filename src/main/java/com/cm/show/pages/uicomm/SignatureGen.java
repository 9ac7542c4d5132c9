/*
 * Builds request helpers from a string map: an MD5 signature over the sorted key-value pairs, and
 * a URL query string.
 */
package com.cm.show.pages.uicomm;

import android.text.TextUtils;

import com.cm.crash.Md5Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SignatureGen {


    /**
     * 排序后Md5
     */
    public static String sortedMd5(HashMap<String, String> params) {
        String signature = null;
        if (null != params && params.size() > 0) {
            List<String> keys = new ArrayList<String>();
            for (String key : params.keySet()) {
                keys.add(key);
            }
            // StringComparator fixes the order, so the signature does not depend on the HashMap's
            // iteration order.
            Collections.sort(keys, new StringComparator());

            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                String value = params.get(key);
                // Pairs are joined with no separators, so values 1 and 2 under keys a and b, in
                // that order, give a1b2; a null value appends as the text null.
                sb.append(key).append(value);
            }
            String origin = sb.toString();
            signature = Md5Util.md5OfString(origin);
        }
        return signature;
    }

    /**
     * 转成query字符串
     */
    public static String buildQuery(HashMap<String, String> params) {
        String result = "";
        String value = null;
        if (null != params && params.size() > 0) {
            for (String key : params.keySet()) {
                value = params.get(key);
                // Only non-empty values are URL-encoded; a null value is written as the text null
                // and an empty one leaves key= .
                if (!TextUtils.isEmpty(value)) {
                    result += key + "=" + URLEncoder.encode(value) + "&";
                } else {
                    result += key + "=" + value + "&";
                }
            }
            // Drops the trailing &; the order of pairs follows the HashMap, and q mapped to "a b"
            // yields q=a+b.
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}

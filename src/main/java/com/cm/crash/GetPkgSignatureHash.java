/*
 * Looks up an installed package's signing data and returns two strings: an MD5 hex of its first
 * signing certificate and that certificate's issuer name. getPackageSignatures fetches the
 * signatures, extractCertInfo parses the first one as X.509, and md5Hex turns the hashed bytes
 * into hex. A missing package, empty signature list, null signature or empty signature bytes all
 * give null.
 */
package com.cm.crash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GetPkgSignatureHash {

    /**
     * Returns 32 lowercase hex characters, each byte padded to two digits; null if MD5 is
     * unavailable.
     */
    private static String md5Hex(byte[] data) {
        String fileMD5 = null;

        try {
            // 获得MD5摘要算法的MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.reset();
            mdInst.update(data);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串
            StringBuilder sb = new StringBuilder();
            for (byte aMd : md) {
                // Masking with 255 maps the signed byte to 0–255, e.g. -1 gives "ff" instead of a
                // sign-extended "ffffffff"; the check below pads 0x0a to "0a".
                String sh = Integer.toHexString(aMd & 255);
                if (sh.length() == 1) {
                    sb.append('0');
                }
                sb.append(sh).append("");
            }
            fileMD5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fileMD5;
    }

    /**
     * 返回应用签名证书的MD5以及签发者信息。
     *
     * @param pkgName
     * @return [2]，找不到应用或没有签名时返回null
     */
    public static String[] getPackageSignatures(String pkgName) {
        PackageManager pm = ApplicationDelegate.getApplication().getPackageManager();
        PackageInfo pInfo;
        if (pm != null) {
            try {
                // GET_SIGNATURES is needed for pInfo.signatures to be filled; an unknown package
                // falls through to null.
                pInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                return extractCertInfo(pInfo.signatures);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    private static String[] extractCertInfo(Signature[] signs) {
        int length = signs.length;
        if (length == 0) {
            return null;
        }

        // Only the first signature is examined; any further signers are ignored.
        Signature sig = signs[0];
        if (sig == null) {
            return null;
        }

        byte[] bytes = sig.toByteArray();
        if (bytes.length <= 0) {
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        CertificateFactory cf;
        // The array is allocated before parsing, so if parsing or hashing throws, the caller gets
        // an array whose unset entries are null rather than null itself.
        String[] ret = new String[2];
        try {
            cf = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
            // 拿到签名证书的原始数据
            final byte[] encodedBytes = cert.getEncoded();
            String base64 = Base64.encodeToString(encodedBytes, Base64.NO_WRAP);

            // The hash is taken over the Base64 text of the DER-encoded certificate, not the raw
            // DER bytes, so it differs from a plain MD5 of the certificate.
            ret[0] = md5Hex(base64.getBytes());
            ret[1] = cert.getIssuerDN().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

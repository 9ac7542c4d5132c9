/*
 * Delegates client and server certificate checks to the platform's default X509 trust manager,
 * which it rebuilds on every check, and reports no accepted issuers.
 */
package com.cm.common.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
  public final void checkClientTrusted(X509Certificate[] arrX509Certificate, String s) throws CertificateException {
    platformTrustManager().checkClientTrusted(arrX509Certificate, s);
  }

  public final void checkServerTrusted(X509Certificate[] arrX509Certificate, String s) throws CertificateException {
    platformTrustManager().checkServerTrusted(arrX509Certificate, s);
  }

  public final X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }

  /** 系统默认的证书校验器 */
  private static X509TrustManager platformTrustManager() throws CertificateException {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory use the platform's default trusted certificates.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      // Setup failures surface as CertificateException, so callers only see the exception type the
      // check methods declare.
      throw new CertificateException(e);
    }
    // Reached only when the factory offers no X509 trust manager.
    throw new CertificateException("No X509TrustManager available");
  }
}

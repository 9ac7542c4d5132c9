package com.cm.common.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
  // captured on class load, before this verifier may be installed as the default
  private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

  /**
   * Every check is delegated to the platform verifier captured at class load.
   */
  public final boolean verify(String s, SSLSession sSLSession) {
    return PLATFORM_VERIFIER.verify(s, sSLSession);
  }
}

/*
 * Two final fields, set once in the constructor, let a socket factory and its trust manager travel
 * as one value; neither is checked for null here.
 */
package com;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

/**
 * Class to store socket factory and trust manager.
 */
public final class SslConfig {

  @NotNull public final SSLSocketFactory socketFactory;

  @NotNull public final X509TrustManager trustManager;

  public SslConfig(
      @NotNull SSLSocketFactory sSLSocketFactory, @NotNull X509TrustManager x509TrustManager) {
    this.socketFactory = sSLSocketFactory;
    this.trustManager = x509TrustManager;
  }
}

/*
 * Builds an SSL socket factory together with its matching X509 trust manager, which accepts every
 * certificate chain.
 */
package com.pellaza.coreNetwork

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object UnsafeSSLSocketFactory {
    @SuppressLint("TrustAllX509TrustManager")
    fun createUnsafeSocketFactory(): Pair<SSLSocketFactory, X509TrustManager> {
        try {
            val trustAllCerts: Array<TrustManager> = arrayOf(
                @SuppressLint("CustomX509TrustManager")
                object : X509TrustManager {

                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkClientTrusted(certs: Array<X509Certificate?>?, authType: String?) {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkServerTrusted(certs: Array<X509Certificate?>?, authType: String?) {
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate?> {
                        // An empty accepted-issuer list means no issuer hints are offered.
                        return arrayOfNulls(0)
                    }
                },
            )

            val sslContext = SSLContext.getInstance("SSL")
            // Null key managers mean no client certificate is presented.
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            // The same manager instance installed in the context is returned, since OkHttp needs
            // the pair to match.
            return sslSocketFactory to trustAllCerts[0] as X509TrustManager
        } catch (e: Exception) {
            // Setup failures such as an unknown protocol are rethrown unchecked.
            throw RuntimeException(e)
        }
    }
}

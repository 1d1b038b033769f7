/*
 * Builds one client-certificate TLS configuration for each private key and certificate pair read
 * from NdkCloudflareCertManager. Keys and certificates come back as lists of strings, and blank
 * entries are dropped before pairing. For each pair, the base64 PKCS#8 RSA key is decoded and the
 * certificate text is parsed as X.509. Both go into a fresh in-memory keystore, which then feeds a
 * TLSv1.2 SSLContext that presents that identity and trusts the platform's default anchors. The
 * context's socket factory, its first trust manager and the key are returned together.
 */
package com.pellaza.coreNetwork.mtls

import android.content.Context
import android.util.Base64
import com.pellaza.archBase.log.FbsLog
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object OkHttpTrustClient {

    /**
     * One client identity; socketFactory and trustManager come from the same SSLContext, so they
     * are meant to be used as a pair.
     */
    class TrustClientConfig(
        val socketFactory: SSLSocketFactory,
        val trustManager: X509TrustManager,
        val privateKey: PrivateKey
    )

    fun setUpClientConfigs(context: Context): ArrayList<TrustClientConfig> {

        NdkCloudflareCertManager.init(context)

        val certManager = NdkCloudflareCertManager()
        val keys = certManager.getKeys()
            .filter { it.isNotBlank() }
        val clientCertificate = certManager.getCertificates()
            .filter { it.isNotBlank() }
        val certPass = certManager.getPassword()

        // Keys and certificates are paired by index; unmatched entries are skipped
        val minSize = minOf(keys.size, clientCertificate.size)
        /**
         * A mismatch or an empty list is only logged: 3 keys and 2 certificates still yield 2
         * configs, and no keys gives an empty list.
         */
        if (keys.size != clientCertificate.size || minSize == 0) {
            FbsLog.e(throwable = IllegalStateException("Certs error: ${keys.size} keys, ${clientCertificate.size} certs")) { "Certs error" }
        }

        val listResult = ArrayList<TrustClientConfig>()

        for (i in 0 until minSize) {
            val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            // There is no per-pair catch, so bad base64 or an invalid key spec throws out of the
            // whole call and no configs are returned.
            val keyBytes: ByteArray =
                Base64.decode(keys[i], Base64.DEFAULT)
            val spec = PKCS8EncodedKeySpec(keyBytes)
            val kf = KeyFactory.getInstance("RSA")
            val privateKey = kf.generatePrivate(spec)

            // The certificate strings are bare base64 bodies, and wrapping them in PEM markers
            // lets CertificateFactory parse them.
            val certContent = "-----BEGIN CERTIFICATE-----\n" +
                    clientCertificate[i] +
                    "\n-----END CERTIFICATE-----"

            val certInputStream = ByteArrayInputStream(certContent.toByteArray())
            val clientCert =
                certificateFactory.generateCertificate(certInputStream) as X509Certificate
            val certificate = arrayOf(clientCert)


            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream creates an empty keystore; setKeyEntry would throw
            // KeyStoreException on an unloaded store.
            keyStore.load(null, certPass)

            // The fixed alias is enough because each keystore holds a single entry; certPass must
            // match the one given to kmf.init below.
            keyStore.setKeyEntry("client", privateKey, certPass, certificate)
            certInputStream.close()

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null keystore makes the factory use the system's default trust anchors, so server
            // certificates are checked against the platform store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            kmf.init(keyStore, certPass)
            val keyManagers = kmf.keyManagers
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(keyManagers, trustManagers, SecureRandom())

            listResult.add(
                TrustClientConfig(
                    socketFactory = sslContext.socketFactory,
                    trustManager = trustManagers[0] as X509TrustManager,
                    privateKey = privateKey
                )
            )
        }

        return listResult
    }
}

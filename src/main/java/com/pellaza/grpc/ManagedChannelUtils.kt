/*
 * Builds a gRPC ManagedChannel for a GrpcEndpoint. An OkHttp transport is set up with the host,
 * port, an optional mTLS socket factory and keepalive timing. AndroidChannelBuilder then wraps it
 * and adds the context, the interceptors and plaintext mode when the endpoint asks for it.
 */
package com.pellaza.grpc

import android.content.Context
import com.pellaza.coreNetwork.UnsafeSSLSocketFactory
import com.pellaza.coreNetwork.mtls.OkHttpTrustClient
import com.pellaza.coreNetwork.staging.GrpcEndpoint
import dagger.Lazy
import io.grpc.ClientInterceptor
import io.grpc.ManagedChannel
import io.grpc.android.AndroidChannelBuilder
import io.grpc.okhttp.OkHttpChannelBuilder
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory

internal fun createManagedChannel(
    endpoint: GrpcEndpoint,
    trustClients: dagger.Lazy<List<OkHttpTrustClient.TrustClientConfig>>,
    context: Context,
    interceptors: List<ClientInterceptor>,
): ManagedChannel {
    val useUnsafe = endpoint.isUnsafe
    val usePlaintext = endpoint.isPlaintext
    val host = endpoint.host
    val port = endpoint.port
    val mtlsKeyIndex = endpoint.mtlsKeyIndex

    var sslSocketFactory: SSLSocketFactory? = null
    // The trust-client list is resolved only when an mTLS index is set; an index past the end of
    // the list yields null, and the default socket factory stays in place.
    if (mtlsKeyIndex != null) {
        val clientConfig =
            trustClients.get().getOrNull(mtlsKeyIndex)
        sslSocketFactory = clientConfig?.socketFactory
    }
    val delegate =
        OkHttpChannelBuilder.forAddress(host, port).run {
            if (useUnsafe) {
                this.sslSocketFactory(
                    UnsafeSSLSocketFactory.createUnsafeSocketFactory().first,
                )
            } else if (sslSocketFactory != null) {
                this.sslSocketFactory(sslSocketFactory)
            }
            // A keepalive ping goes out after 40 seconds without reads, and the connection is
            // dropped if no reply arrives within 30 seconds.
            keepAliveTimeout(30, TimeUnit.SECONDS)
            keepAliveTime(40, TimeUnit.SECONDS)
        }

    return AndroidChannelBuilder.usingBuilder(delegate).run {
        this.context(context)
        intercept(interceptors)
        if (usePlaintext) this.usePlaintext()
        build()
    }
}

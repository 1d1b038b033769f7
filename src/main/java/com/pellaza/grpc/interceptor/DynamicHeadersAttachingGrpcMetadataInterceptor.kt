/*
 * Wraps each new call so that, at start, headers built by a caller-supplied function from that
 * call's CallOptions are merged into the outgoing metadata. interceptCall creates the real call
 * from the channel and wraps it. The wrapper's start runs the function before passing control on.
 * Because the function runs per start, the headers reflect state at that moment, not when the
 * interceptor was built.
 */
package com.pellaza.grpc.interceptor

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor

class DynamicHeadersAttachingGrpcMetadataInterceptor(
    private val headersFunction: (DynamicHeadersAttachingGrpcMetadataInterceptor.Options) -> Metadata
) : ClientInterceptor {
    override fun <ReqT, RespT> interceptCall(
        descriptor: MethodDescriptor<ReqT, RespT>,
        options: CallOptions,
        channel: Channel
    ): ClientCall<ReqT, RespT> =
        MetadataAttachingClientCall(
            Options(options),
            headersFunction,
            channel.newCall(descriptor, options)
        )

    class MetadataAttachingClientCall<ReqT, RespT>(
        private val options: Options,
        private val headersFunction: (Options) -> Metadata,
        call: ClientCall<ReqT, RespT>
    ) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(call) {
        override fun start(
            responseListener: Listener<RespT>?,
            headers: Metadata
        ) {
            // merge appends entries, so a key that is already present ends up with two values
            // rather than being replaced.
            super.start(responseListener, headers.apply { merge(headersFunction(options)) })
        }
    }

    /**
     * Only the CallOptions are handed to the header function; the method descriptor and channel
     * are not.
     */
    class Options(val callOptions: CallOptions)
}

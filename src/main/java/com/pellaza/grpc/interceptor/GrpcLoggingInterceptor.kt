/*
 * Wraps each gRPC client call so that its outgoing metadata and requests, and its incoming
 * responses and closing status, go to the debug log when the call's method type allows logging.
 * interceptCall creates the real call on the channel and returns a forwarding call that overrides
 * only start and sendMessage. start swaps the caller's listener for BackendResponseListener, which
 * logs each event and then passes it on to that listener. Every logging step asks isLoggable
 * first, so calls whose type is UNKNOWN or null are never logged. A close with status INTERNAL and
 * an attached cause is logged as an error even when logging is off.
 */
package com.pellaza.grpc.interceptor

import com.pellaza.archBase.log.FbsLog
import com.pellaza.grpc.interceptor.common.statusToMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status

/**
 * One printer is shared by all calls; it includes fields that hold default values, so unset fields
 * still appear in the logged JSON.
 */
private val printer = JsonFormat.printer().includingDefaultValueFields()

class GrpcLoggingInterceptor(
    private val streamingLoggingEnabled: Boolean = true,
) : ClientInterceptor {

    // Unary logging is fixed on; the constructor flag can only switch off the three streaming
    // types.
    private val unaryLoggingEnabled = true
    private val gson = GsonBuilder().create()

    override fun <ReqT, RespT> interceptCall(
        descriptor: MethodDescriptor<ReqT, RespT>?,
        options: CallOptions?,
        channel: Channel?,
    ): ClientCall<ReqT, RespT> {
        val newCall = channel!!.newCall(descriptor, options)

        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(newCall) {
            override fun start(listener: ClientCall.Listener<RespT>?, metadata: Metadata?) {
                if (isLoggable(descriptor)) {
                    requireKnownMethodType(descriptor)
                    FbsLog.d {
                        // Each metadata key is read back as an ASCII string value, or as bytes for
                        // binary keys, and mapped to all of its values.
                        val metaMap = metadata!!.keys().orEmpty().associateWith {
                            // Keys ending in the binary suffix must be read with the byte
                            // marshaller, because Metadata.Key.of will not pair such a name with
                            // the ASCII marshaller, nor a plain name with the byte one.
                            if (it.endsWith(Metadata.BINARY_HEADER_SUFFIX)) {
                                metadata.getAll(
                                    Metadata.Key.of(it, Metadata.BINARY_BYTE_MARSHALLER),
                                )?.toList()
                            } else {
                                metadata.getAll(
                                    Metadata.Key.of(it, Metadata.ASCII_STRING_MARSHALLER),
                                )?.toList()
                            }
                        }
                        "[${channel?.authority()}][${descriptor?.fullMethodName}] meta    : ${gson.toJson(metaMap)}"
                    }
                }

                // The listener has to be wrapped before start so that responses and the close
                // status pass through the logging listener. The authority is captured here and
                // reused in every later log line.
                super.start(BackendResponseListener(listener, descriptor, channel?.authority().orEmpty()), metadata)
            }

            override fun sendMessage(message: ReqT?) {
                if (isLoggable(descriptor)) {
                    requireKnownMethodType(descriptor)
                    FbsLog.d {
                        "[${channel?.authority()}][${descriptor?.fullMethodName}] request : ${
                            printer.print(message as? MessageOrBuilder)
                        }"
                    }
                }

                super.sendMessage(message)
            }
        }
    }

    private inner class BackendResponseListener<RespT>(
        private val delegate: ClientCall.Listener<RespT>?,
        private val methodDescriptor: MethodDescriptor<*, *>?,
        private val target: String,
    ) : ClientCall.Listener<RespT>() {
        private val methodName = methodDescriptor?.fullMethodName

        override fun onHeaders(headers: Metadata?) {
            delegate?.onHeaders(headers)
        }

        override fun onMessage(message: RespT) {
            if (isLoggable(methodDescriptor)) {
                requireKnownMethodType(methodDescriptor)
                FbsLog.d {
                    "[$target][$methodName] response: ${printer.print(message as? MessageOrBuilder)}"
                }
            }

            delegate?.onMessage(message)
        }

        override fun onClose(status: Status?, trailers: Metadata?) {
            if (isLoggable(methodDescriptor)) {
                requireKnownMethodType(methodDescriptor)
                FbsLog.d { "[$target][$methodName] status  : ${gson.toJson(status?.statusToMap())}" }
            }

            // This check does not depend on isLoggable, so internal failures that carry a cause
            // are logged for every method type.
            if (status?.code == Status.Code.INTERNAL) {
                status.cause?.let {
                    FbsLog.e(throwable = it) { "Grpc internal error" }
                }
            }

            // The original listener is called after logging, so the log line comes before the
            // caller sees the close. A null delegate just drops the event.
            delegate?.onClose(status, trailers)
        }

        override fun onReady() {
            delegate?.onReady()
        }
    }

    // Exhaustive check over the method type of the call
    private fun requireKnownMethodType(descriptor: MethodDescriptor<*, *>?) {
        descriptor?.type?.let {
            when (it) {
                // Each branch is empty, so the call has no effect at runtime. A null descriptor or
                // type skips the when entirely.
                MethodDescriptor.MethodType.UNKNOWN -> {}
                MethodDescriptor.MethodType.UNARY -> {}
                MethodDescriptor.MethodType.CLIENT_STREAMING -> {}
                MethodDescriptor.MethodType.SERVER_STREAMING -> {}
                MethodDescriptor.MethodType.BIDI_STREAMING -> {}
            }
        }
    }

    // For example, with streamingLoggingEnabled = false a SERVER_STREAMING call gives false and
    // logs nothing, while a UNARY call still gives true.
    private fun isLoggable(descriptor: MethodDescriptor<*, *>?) =
        when (descriptor?.type) {
            MethodDescriptor.MethodType.UNKNOWN -> false
            MethodDescriptor.MethodType.UNARY -> unaryLoggingEnabled
            MethodDescriptor.MethodType.CLIENT_STREAMING -> streamingLoggingEnabled
            MethodDescriptor.MethodType.SERVER_STREAMING -> streamingLoggingEnabled
            MethodDescriptor.MethodType.BIDI_STREAMING -> streamingLoggingEnabled
            null -> false
        }
}

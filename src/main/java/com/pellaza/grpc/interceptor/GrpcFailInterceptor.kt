/*
 * Reports failed and cancelled gRPC calls to the app log and as Sentry breadcrumbs, and passes
 * every call and event through unchanged. interceptCall wraps the channel's call. Its start adds a
 * start breadcrumb for calls with streamed responses and swaps the caller's listener for
 * BackendResponseListener. That listener forwards each callback to the original listener. On close
 * it first records an error or a cancellation and only then forwards onClose.
 */
package com.pellaza.grpc.interceptor

import android.util.Log
import com.pellaza.archBase.log.FbsLog
import com.pellaza.grpc.interceptor.common.statusToMap
import com.google.gson.GsonBuilder
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Log tags that onClose picks by method type.
 */
private const val gRPCFailUnaryValue = "Grpc/Fail/Unary"
private const val gRPCFailStreamValue = "Grpc/Fail/Stream"

class GrpcFailInterceptor : ClientInterceptor {

    /**
     * Serializes the status map that goes into the failure log message.
     */
    private val gson = GsonBuilder().create()

    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>?,
        callOptions: CallOptions?,
        channel: Channel
    ): ClientCall<ReqT, RespT> {
        val call = channel.newCall(method, callOptions)
        return object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(call) {
            override fun start(responseListener: Listener<RespT>?, headers: Metadata?) {
                // A null authority becomes empty, so messages then read "[][service/method] ...".
                val authority = channel?.authority() ?: ""
                // The start breadcrumb is added only for calls whose server sends a stream; a null
                // method or type skips it.
                if (method?.type?.serverSendsOneMessage() == false) {
                    // serverSendsOneMessage is false for SERVER_STREAMING, BIDI_STREAMING and
                    // UNKNOWN. An UNKNOWN call therefore gets a start breadcrumb but is logged
                    // under the unary tag if it fails.
                    val breadcrumb = Breadcrumb()
                    breadcrumb.level = SentryLevel.DEBUG
                    breadcrumb.category = "m.grpc"
                    breadcrumb.message = "[$authority][${method.fullMethodName}] start stream"
                    breadcrumb.type = "stream"
                    Sentry.addBreadcrumb(breadcrumb)
                }
                // Headers pass through untouched; only the listener is replaced, so close events
                // reach this interceptor before the caller.
                super.start(
                    BackendResponseListener(
                        responseListener,
                        methodDescriptor = method,
                        authority
                    ), headers
                )
            }
        }
    }

    /**
     * Inner so it can use the outer gson instance.
     */
    inner class BackendResponseListener<T>(
        private val delegate: ClientCall.Listener<T>?,
        private val methodDescriptor: MethodDescriptor<*, *>?,
        private val authority: String
    ) : ClientCall.Listener<T>() {

        /**
         * With a null descriptor this is null, and the messages show the text "null" in its place.
         */
        private val fullMethodName = methodDescriptor?.fullMethodName

        /**
         * These callbacks pass straight through; with a null delegate they do nothing.
         */
        override fun onHeaders(headers: Metadata?) {
            delegate?.onHeaders(headers)
        }

        override fun onMessage(responseMessage: T) {
            delegate?.onMessage(responseMessage)
        }

        override fun onReady() {
            delegate?.onReady()
        }

        override fun onClose(status: Status?, trailers: Metadata?) {
            // Any non-OK code other than CANCELLED counts as a failure, and so does a null status.
            // For example, UNAVAILABLE is logged and gets an error breadcrumb, OK records nothing,
            // and CANCELLED only gets the stop breadcrumb below.
            if (status?.isOk != true && status?.code != Status.Code.CANCELLED) {
                FbsLog.log(
                    Log.ERROR,
                    when (methodDescriptor?.type) {
                        // A missing type falls back to the unary tag.
                        null, MethodDescriptor.MethodType.UNARY,
                        MethodDescriptor.MethodType.UNKNOWN -> {
                            gRPCFailUnaryValue
                        }
                        MethodDescriptor.MethodType.CLIENT_STREAMING,
                        MethodDescriptor.MethodType.SERVER_STREAMING,
                        MethodDescriptor.MethodType.BIDI_STREAMING -> {
                            gRPCFailStreamValue
                        }
                    },
                    status?.cause
                ) {
                    "[$authority][${fullMethodName}] status  : ${gson.toJson(status?.statusToMap())}"
                }
                val breadcrumb = Breadcrumb()
                breadcrumb.level = SentryLevel.ERROR
                breadcrumb.category = "m.grpc"
                breadcrumb.message = "[$authority][${fullMethodName}] error stream"
                // The error data is empty when the status has no cause.
                breadcrumb.setData("error", "${status?.cause?.localizedMessage ?: ""}")
                breadcrumb.type = "stream"
                Sentry.addBreadcrumb(breadcrumb)
            }
            // This is added for any cancelled call, unary ones included.
            if (status?.code == Status.Code.CANCELLED) {
                val breadcrumb = Breadcrumb()
                breadcrumb.level = SentryLevel.INFO
                breadcrumb.category = "m.grpc"
                breadcrumb.message = "[$authority][${fullMethodName}] stop stream"
                breadcrumb.type = "stream"
                Sentry.addBreadcrumb(breadcrumb)
            }
            // The delegate is always told about the close, after the recording, whatever the
            // status.
            delegate?.onClose(status, trailers)
        }
    }
}

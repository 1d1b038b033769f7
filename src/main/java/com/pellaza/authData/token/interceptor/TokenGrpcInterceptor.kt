/*
 * Wraps each outgoing gRPC call on a channel using this interceptor in a
 * MutableForwardingClientCall, tagged with the full method name and sharing the interceptor's auth
 * interactor, token holder and status analyzer.
 */
package com.pellaza.authData.token.interceptor

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor

internal class TokenGrpcInterceptor(
    private val authInteractor: IAuthInteractor,
    private val tokenHolder: ITokenHolder,
    private val statusAnalyzer: IGrpcStatusAnalyzer
) : ClientInterceptor {

    override fun <ReqT, RespT> interceptCall(
        descriptor: MethodDescriptor<ReqT, RespT>,
        options: CallOptions,
        channel: Channel
    ): ClientCall<ReqT, RespT> {
        return MutableForwardingClientCall(
            tag = descriptor.fullMethodName,
            authInteractor = authInteractor,
            tokenHolder = tokenHolder,
            statusAnalyzer = statusAnalyzer,
            delegateCallFactory = { channel.newCall(descriptor, options) }
        )
    }
}

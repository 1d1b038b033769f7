package com.dorledor.data.trading.repo

import io.grpc.CallOptions
import io.grpc.Channel
import trading.APIPublicGrpcKt

class TradingStreamRepo(channel: Channel) {

    /**
     * Lazy, so the stub is built on first access rather than when the repo is constructed.
     */
    private val service: APIPublicGrpcKt.APIPublicCoroutineStub by lazy {
        APIPublicGrpcKt.APIPublicCoroutineStub(channel, CallOptions.DEFAULT)
    }
}

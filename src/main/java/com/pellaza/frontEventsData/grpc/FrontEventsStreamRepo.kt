/*
 * Holds the coroutine stub for the front-events service on the injected channel.
 */
package com.pellaza.frontEventsData.grpc

import com.pellaza.frontEventsData.di.FrontEventsChannel
import frontevents.PushierGrpcKt
import io.grpc.CallOptions
import io.grpc.ManagedChannel

internal class FrontEventsStreamRepo(
    @FrontEventsChannel private val channel: ManagedChannel,
) {
    /**
     * A Lazy rather than the stub: the stub is built on the first read of value and then reused.
     */
    val service = lazy {
        PushierGrpcKt.PushierCoroutineStub(channel, CallOptions.DEFAULT)
    }
}

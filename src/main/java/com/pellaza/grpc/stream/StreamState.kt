/*
 * Models stream lifecycle events; only DataReceived carries data, and the rest extend
 * StreamState<Nothing> so covariance fits them to any StreamState<T>.
 */
package com.pellaza.grpc.stream

sealed class StreamState<out T> {
    object Starting: StreamState<Nothing>()
    data class Reconnecting(val attempt: Long): StreamState<Nothing>()
    data class DelayingReconnect(val delayMs: Long, val attempt: Long): StreamState<Nothing>()
    data class DataReceived<T>(val data: T): StreamState<T>()
    data class Fail(val cause: Throwable?): StreamState<Nothing>()
}

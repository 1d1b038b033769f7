package com.pellaza.grpc.stream

interface IBaseStreamManager {
    /**
     * delayMs is in milliseconds, as in DelayingReconnect.delayMs.
     */
    fun retryAfter(delayMs: Long)
}

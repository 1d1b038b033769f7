package com.pellaza.grpc.stream

interface IBaseStreamManager {
    /**
     * Called with the id of the account that was selected before a switch.
     */
    fun retryAfter(accountId: Long)
}

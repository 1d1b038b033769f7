package com.pellaza.grpc.stream

import kotlinx.coroutines.flow.Flow

/**
 * Provides a flow of messages to be shown as a toast
 */
interface StreamToastListener {
    /**
     * Each emitted String is one message to show as a toast.
     */
    fun getToastMessages(): Flow<String>
}

package com.dorledor.data.trading.model

/**
 * The outcome of one order or position request: whether it succeeded, whether the stream or the
 * HTTP result poll settled it, and the state it ended in.
 */
data class OrderXActionResult(
    val isSuccess: Boolean,
    val completedBy: CompletedBy,
    val state: String,
) {
    enum class CompletedBy(val label: String) {
        STREAM("stream"),
        HTTP("http"),
    }
}

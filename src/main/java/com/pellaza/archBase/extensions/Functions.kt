package com.pellaza.archBase.extensions

// The start time is taken, but no minimum delay is applied
private suspend fun <T> withMinDelay(block: suspend () -> T): T {
    val start = System.currentTimeMillis()
    return block()
}

fun <T> T.isAnyOf(vararg values: T): Boolean = this in values

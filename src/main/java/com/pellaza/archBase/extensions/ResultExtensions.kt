/*
 * Unwraps a Result: only Result.Success yields its value, and any other case throws
 * IllegalStateException or gives null.
 */
package com.pellaza.archBase.extensions

import com.pellaza.archBase.common.Result

fun <T> Result<T>.valueOrThrow(): T {
    return when (this) {
        is Result.Success -> this.value
        else -> throw IllegalStateException("Result is fail")
    }
}

fun <T> Result<T>.successValueOrNull(): T? {
    return when (this) {
        is Result.Success -> this.value
        else -> null
    }
}

/*
 * Holds either a Success value or a Fail cause, and Nothing lets Fail stand in for any T.
 */
package com.pellaza.archBase.common

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Fail(val cause: Throwable) : Result<Nothing>()
}

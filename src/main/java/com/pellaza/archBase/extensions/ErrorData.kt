/*
 * Holds a numeric error code with an optional, possibly null message.
 */
package com.pellaza.archBase.extensions

data class ErrorData(
    val code: Int,
    val message: String?
)

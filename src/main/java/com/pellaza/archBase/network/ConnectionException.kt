/*
 * Data-class exception whose cause is the wrapped, possibly null throwable.
 */
package com.pellaza.archBase.network

data class ConnectionException(
    val errors: Throwable?
) : Exception(errors)

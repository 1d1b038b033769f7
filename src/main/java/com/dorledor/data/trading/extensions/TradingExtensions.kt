/*
 * Helpers that check for known ignorable error codes and trim trading symbols to a bare name.
 */
package com.dorledor.data.trading.extensions

internal fun Long.isIgnoredErrorCode(): Boolean = this in ignoredErrorCodes

/**
 * For example, "#ABC.x" becomes "ABC".
 */
fun String.normalizeSymbol(): String {
    return this
        .dropWhile { it == '#' }
        .takeWhile { it != '.' }
}

private val ignoredErrorCodes = listOf(
    0L,
    10008L,
    10009L,
    10010L,
    10023L,
    10025L
)

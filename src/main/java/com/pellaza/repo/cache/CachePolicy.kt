/*
 * Declares a sealed hierarchy of three object cases plus an empty companion, so that when
 * expressions can match them exhaustively.
 */
package com.pellaza.repo.cache

internal sealed class CachePolicy {
    object Refresh : CachePolicy()

    object Never : CachePolicy()

    object Always : CachePolicy()

    companion object
}

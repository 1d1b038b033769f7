/*
 * Returns the value held by a Content state, or null for Loading and Error.
 */
package com.pellaza.archBase.lce

fun <T : Any> LceState<T>.getContentOrNull(): T? =
    (this as? LceState.Content)?.value

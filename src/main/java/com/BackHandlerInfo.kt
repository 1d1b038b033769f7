/*
 * Pairs an owner with a composite key; data class equality compares both.
 */
package com

internal data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long
) : HandlerBase()

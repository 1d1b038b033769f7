/*
 * Returns the held token's user id, or zero when none is held.
 */
package com.pellaza.authData.token.tokenHolder

internal fun ITokenHolder.getUserId(): Long =
    token?.userId ?: 0

package com.pellaza.authData.token.tokenHolder

import com.pellaza.authData.token.models.TokenModel

/**
 * Holds at most one token; setToken replaces it.
 */
interface ITokenHolder {
    val token: TokenModel?

    fun setToken(token: TokenModel?)

    /**
     * @return access token expiration time or 0 if token is null
     */
    fun getTokenExpirationTime(): Long

    /**
     * @return true if the token is not null and its lifespan expired
     */
    fun isExpired(): Boolean

    fun clear()
}

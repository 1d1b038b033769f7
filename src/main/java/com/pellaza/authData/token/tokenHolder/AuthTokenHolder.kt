package com.pellaza.authData.token.tokenHolder

import com.pellaza.authData.token.models.TokenModel

/**
 * AuthTokenHolder stores tokens
 */
internal class AuthTokenHolder : ITokenHolder {

    private var tokenStore: TokenModel? = null

    override val token: TokenModel?
        get() = tokenStore

    override fun setToken(token: TokenModel?) {
        tokenStore = token
    }

    /**
     * @return access token expiration time or 0 if token is null
     */
    override fun getTokenExpirationTime(): Long = tokenStore?.parsedAccessToken?.expirationTime?.time ?: 0L

    /**
     * @return true if the token is not null and its lifespan expired
     */
    override fun isExpired(): Boolean =
        tokenStore?.let { token ->
            (token.accessToken.isNotEmpty()
                    || token.tokenType.isNotEmpty()
                    || token.expiresIn != 0L
                    || token.refreshToken.isNotEmpty()
                    || token.userId != 0L)
                    && System.currentTimeMillis() >= getTokenExpirationTime()
        } ?: false

    override fun clear() {
        tokenStore = null
    }
}

package com.pellaza.authData.repository

/**
 * Whatever this returns, null included, is sent as expiresIn on token requests.
 */
internal fun interface AuthTokenExpirationContract {
    fun getExpiresIn(): Int?
}

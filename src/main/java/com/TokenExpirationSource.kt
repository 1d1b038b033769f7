package com

import com.pellaza.authData.repository.AuthTokenExpirationContract
import javax.inject.Inject

/**
 * Where the token lifetime that sign-in and refresh ask for comes from. Nothing in this program
 * sets one, so none is asked for (null leaves `expiration` out of the query) and the server's own
 * lifetime applies.
 */
class TokenExpirationSource @Inject constructor() : AuthTokenExpirationContract {
    override fun getExpiresIn(): Int? = null
}

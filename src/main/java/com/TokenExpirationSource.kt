package com

import com.pellaza.authData.repository.AuthTokenExpirationContract
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.dorledor.auth.utils.BackgroundLogoutContract
import javax.inject.Inject

/**
 * Where the token lifetime that sign-in and refresh ask for comes from. Nothing in this program
 * sets one, so none is asked for (null leaves `expiration` out of the query) and the server's own
 * lifetime applies. After a long stay in the background the session's token is dropped, so the
 * user signs in again (with the PIN).
 */
class TokenExpirationSource @Inject constructor(
    private val tokenHolder: ITokenHolder,
) : AuthTokenExpirationContract, BackgroundLogoutContract {
    override fun getExpiresIn(): Int? = null

    override fun clearSession() = tokenHolder.clear()
}

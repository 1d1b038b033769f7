/*
 * Implements the repository over the auth API. Login is a two-step code flow that first requests
 * an authorization code and then exchanges it for a token, while logout and refresh are single
 * calls. Client id and secret come from the endpoint provider on every call, and the expiration
 * comes from the expiration contract.
 */
package com.pellaza.authData.repository

import com.TokenExpirationSource
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.valueOrThrow
import com.pellaza.authData.api.IAuthApi
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.models.AuthModel
import com.pellaza.authData.token.models.LogoutRequestBody
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.coreNetwork.staging.IApiEndpointProvider

internal class AuthRepository(
    private val api: IAuthApi,
    private val endpointProvider: IApiEndpointProvider,
    private val clientId: String,
    tokenExpiration: TokenExpirationSource,
) : IAuthRepository {

    /**
     * Only getExpiresIn is used; its possibly null value is sent as the expiration of token
     * requests.
     */
    private val tokenExpiration: AuthTokenExpirationContract = tokenExpiration

    override suspend fun getToken(
        login: String,
        method: IAuthInteractor.AuthMethod?,
    ): Result<TokenModel> {
        val authResult = api.authorize(
            clientId = endpointProvider.getClientId(),
            codeType = "code",
            csrfToken = null,
        )
        // A failed authorize call ends here with its cause, so the code exchange is never
        // attempted.
        if (authResult is Result.Fail) {
            return Result.Fail(authResult.cause)
        }
        val authData: AuthModel = authResult.valueOrThrow()
        // deviceId takes the constructor clientId (the device id), while the clientId argument
        // comes from the endpoint provider.
        return api.exchangeAuthCode(
            auth = login,
            grantType = "authorization_code",
            clientId = endpointProvider.getClientId(),
            clientSecret = endpointProvider.getClientSecret(),
            authCode = authData.code,
            deviceId = clientId,
            method = method?.stringValue,
            expiration = tokenExpiration.getExpiresIn(),
        )
    }

    /**
     * The body always carries type "logout", and the API result is returned without change.
     */
    override suspend fun logout(idn: Long, refreshToken: String): Result<Unit> {
        return api.logout(
            body = LogoutRequestBody(
                type = "logout",
                userID = idn,
                refreshToken = refreshToken,
            )
        )
    }

    /**
     * The refresh token may be null and is passed to the API unchecked.
     */
    override suspend fun refreshToken(refreshToken: String?): Result<TokenModel> =
        api.requestToken(
            grantType = "refresh_token",
            clientId = endpointProvider.getClientId(),
            clientSecret = endpointProvider.getClientSecret(),
            refreshToken = refreshToken,
            expiration = tokenExpiration.getExpiresIn(),
        )
}

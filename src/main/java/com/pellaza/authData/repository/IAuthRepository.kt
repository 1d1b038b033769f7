/*
 * Token operations of the auth layer: code-flow login, logout with a user id and refresh token,
 * and refresh-token exchange, each returning a Result.
 */
package com.pellaza.authData.repository

import com.pellaza.archBase.common.Result
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.models.TokenModel

internal interface IAuthRepository {
    suspend fun getToken(login: String, method: IAuthInteractor.AuthMethod?): Result<TokenModel>
    suspend fun logout(idn: Long, refreshToken: String): Result<Unit>
    suspend fun refreshToken(refreshToken: String?): Result<TokenModel>
}

/*
 * Contract of the auth interactor: login, token refresh, session checks and logout, plus
 * auth-change listeners and the enums for login method and auth stage.
 */
package com.pellaza.authData.interactor

import com.pellaza.archBase.common.Result

interface IAuthInteractor {
    interface IAuthListener {
        suspend fun onAuthChanged(authenticated: Boolean)
    }

    fun completeAuth(authType: AuthType)

    fun forceLogout()
    fun getBiometricEnabled(): Boolean?
    fun isRefreshInProgress(): Boolean
    suspend fun refreshToken(): Result<Unit>
    suspend fun isSessionValid(): Boolean
    suspend fun login(login: String, method: AuthMethod?): Result<Unit>

    fun getAuthListeners(): ArrayList<IAuthListener>
    fun hasValidToken(): Boolean
    fun clearAuth()

    /**
     * stringValue is what AuthRepository sends as the method on code exchange; NONE sends an empty
     * string, whereas a null method sends null.
     */
    enum class AuthMethod(val stringValue: String) {
        GOOGLE("google"),
        FACEBOOK("facebook"),
        CLASSIC("classic"),
        PASSWORD("password"),
        PIN("pin"),
        BIOMETRIC("biometric"),
        NONE(""),
    }

    enum class AuthType {
        NONE,
        PIN,
        SIGN_IN,
        SIGN_UP
    }
}

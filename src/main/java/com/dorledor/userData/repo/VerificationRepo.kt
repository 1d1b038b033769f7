/*
 * Caches the current user's verification profile from VerificationApi and exposes it as a
 * StateFlow, starting from an empty default response. getProfile returns the cached value once a
 * fetch has succeeded; otherwise it calls getVerificationProfile. That call requests the profile
 * for the user id read from the token holder, publishes it on success and returns the result
 * unchanged. A failure keeps the previous profile in the flow.
 */
package com.dorledor.userData.repo

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.dorledor.userData.api.VerificationApi
import com.dorledor.userData.model.VerificationProfileResponse

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class VerificationRepo @Inject constructor(
    private val api: VerificationApi,
    private val tokenHolder: ITokenHolder
) {
    private val profileState = MutableStateFlow(VerificationProfileResponse())

    // true once a profile has been fetched successfully
    private val loadingState = MutableStateFlow(false)

    val profile: StateFlow<VerificationProfileResponse> = profileState.asStateFlow()

    suspend fun getProfile(): Result<VerificationProfileResponse> {
        return if (loadingState.value) Result.Success(profileState.value) else getVerificationProfile()
    }

    suspend fun getVerificationProfile(): Result<VerificationProfileResponse> {
        // Clearing the flag first means that after a failed refresh, the next getProfile fetches
        // again instead of returning the older cached profile.
        loadingState.value = false
        val result = api.getVerificationProfile(tokenHolder.getUserId())
        if (result is Result.Success) {
            profileState.emit(result.data)
            loadingState.value = true
        }
        return result
    }
}

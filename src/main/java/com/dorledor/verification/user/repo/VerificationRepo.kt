/*
 * Answers whether the current user is verified for a target and loads the user's verification
 * profile. Checks read the user held by UserRepo, either once or as a StateFlow that follows user
 * updates, and map the target's ordinal to the flags it requires. The profile is fetched from the
 * gateway API for the token holder's user id. On success it is published through profileState, and
 * isProfileLoaded marks it ready.
 */
package com.dorledor.verification.user.repo

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.flow.mapState
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import com.dorledor.verification.user.api.ApiGatewayVerificationProfileApi
import com.dorledor.verification.user.api.VerificationApi
import com.dorledor.verification.user.model.VerificationProfileResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class VerificationRepo @Inject constructor(
    val verificationApi: VerificationApi,
    val gatewayProfileApi: ApiGatewayVerificationProfileApi,
    private val userRepo: UserRepo,
    val tokenHolder: ITokenHolder
) : IVerificationRepo {

    /**
     * Holds a placeholder response until the first successful fetch replaces it.
     */
    val profileState = MutableStateFlow(VerificationProfileResponse(0))
    val isProfileLoaded = MutableStateFlow(false)

    val profile = profileState.asStateFlow()

    override fun isVerified(target: VerificationTarget): Boolean =
        checkVerified(target, userRepo.user.value)

    override fun observeStatus(target: VerificationTarget): StateFlow<Boolean> =
        userRepo.user.mapState { checkVerified(target, it) }

    /**
     * Always a Success, computed from the user value held now rather than from a new request.
     */
    override fun getLastSuccess() = Result.Success(isVerified(VerificationTarget.TRADING))

    suspend fun fetchVerificationProfile(): Result<VerificationProfileResponse> {
        // Cleared before the request so observers see a pending load. After a failure it stays
        // false and profileState keeps its previous value.
        isProfileLoaded.value = false
        val userId = tokenHolder.getUserId()
        val result = gatewayProfileApi.getVerificationProfile(userId)
        if(result is Result.Success) {
            profileState.emit(result.value)
            isProfileLoaded.value = true
        }
        return result
    }

    // Branches follow the declaration order of VerificationTarget
    private fun checkVerified(target: VerificationTarget, user: UserResponse): Boolean =
        when (target.ordinal) {
            0, 1 -> user.isVerified && user.isVerificationComplete
            2 -> user.isVerified
            // Targets with ordinal 3 or 4 count as verified whatever the user's flags. Any ordinal
            // above 4 throws.
            3, 4 -> true
            else -> throw NoWhenBranchMatchedException()
        }
}

/*
 * Keeps the current user in a state flow and calls the user API with the id taken from the token
 * holder. fetchUser replaces the stored user only on success. A failure is rewrapped and leaves
 * the state unchanged. updateUser applies local edits to the same state.
 */
package com.dorledor.userData.repo

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.model.RequestCodeRequest
import com.dorledor.userData.model.UserResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class UserRepo @Inject constructor(
    val userApi: UserApi,
    val tokenHolder: ITokenHolder
) {
    /**
     * An id of 0 marks "not loaded yet", and getUserOrFetch relies on that.
     */
    val userState = MutableStateFlow(UserResponse(0))
    val user: StateFlow<UserResponse> = userState

    suspend fun fetchUser(forceRefresh: Boolean): Result<UserResponse> {
        val userId = tokenHolder.getUserId()
        // forceRefresh reaches the API as 1 or 0.
        return when(val res = userApi.getUser(userId, if(forceRefresh) 1 else 0)){
            is Result.Success -> {
                userState.update { res.value }
                res
            }

            is Result.Fail -> Result.Fail(res.cause)
        }
    }

    suspend fun requestCode(
        type: Int,
        phone: String
    ) = userApi.requestPhoneCode(
        RequestCodeRequest(
            phone = phone,
            type = type,
            userId = tokenHolder.getUserId()
        )
    )

    /**
     * update may call block more than once when writes race, so block should have no side effects.
     */
    fun updateUser(block: (UserResponse) -> UserResponse) {
        userState.update {
            block(it)
        }
    }
}

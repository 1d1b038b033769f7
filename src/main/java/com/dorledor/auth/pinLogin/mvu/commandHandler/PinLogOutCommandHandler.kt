/*
 * Logs the user out for a LogOut command. With no stored token it only clears local auth;
 * otherwise it asks the repository to log out with the token's user id and refresh token. Local
 * auth is cleared only when that call does not fail.
 */
package com.dorledor.auth.pinLogin.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class PinLogOutCommandHandler @Inject constructor(
    private val authInteractor: IAuthInteractor,
    private val authRepository: IAuthRepository,
    private val tokenHolder: ITokenHolder,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<PinLoginCommand.LogOut, PinLoginCommand, PinLoginEvent>(PinLoginCommand.LogOut::class) {

    override suspend fun handleCommand(command: PinLoginCommand.LogOut): PinLoginEvent {
        authInteractor.isSessionValid()
        // With no token there is nothing to log out remotely, so clearing local state is enough
        // and the logout reports success.
        val token = tokenHolder.token ?: run {
            authInteractor.clearAuth()
            return PinLoginEvent.LogOutSuccess
        }
        // Any result other than Result.Fail counts as success. On failure the extracted error
        // message is shown, with a generic string when that message is empty, and local auth is
        // left as it was.
        return when (val result = authRepository.logout(token.userId, token.refreshToken)) {
            is Result.Fail ->
                PinLoginEvent.LogOutFail(result.cause.extractMessage()
                    .ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                )

            else -> {
                authInteractor.clearAuth()
                PinLoginEvent.LogOutSuccess
            }
        }
    }
}

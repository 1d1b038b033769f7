/*
 * Turns a Login command into a PinLoginEvent by branching on the kind of credentials it carries.
 * Social and email credentials are sent through Auth2Repo with AuthMethod.PIN, and each repository
 * Success becomes LoginSuccess while each Fail becomes LoginError. PIN credentials never reach the
 * repository and only check the current session. The handler is bound to the PinLoginCommand.Login
 * class through its FilteringHandler constructor argument.
 */
package com.dorledor.auth.pinLogin.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.interactor.IAuthInteractor.AuthMethod
import com.pellaza.coreSecurity.EmailPassCredentials
import com.pellaza.coreSecurity.PinCredentials
import com.pellaza.coreSecurity.SocialCredentials
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.socials.models.SocialAuthResult
import com.pellaza.socials.models.SocialNetworkType
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.data.auth.repo.Auth2Repo
import javax.inject.Inject

class PinLoginCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val authInteractor: IAuthInteractor,
) : FilteringHandler<PinLoginCommand.Login, PinLoginCommand, PinLoginEvent>(PinLoginCommand.Login::class) {
    override suspend fun handleCommand(command: PinLoginCommand.Login): PinLoginEvent {
        return when (val creds = command.credentials) {
            is SocialCredentials -> {
                loginSocial(creds.networkType)
            }

            is EmailPassCredentials -> {
                loginEmail(creds.email, creds.password)
            }

            is PinCredentials -> {
                // PIN credentials hold no new secret to send, so the result rests only on the
                // existing session, and an invalid session leads to StartLogOut rather than
                // LoginError.
                if (authInteractor.isSessionValid()) PinLoginEvent.LoginSuccess else PinLoginEvent.StartLogOut
            }

            // A Login command with no credentials at all ends as LoginError.
            null -> PinLoginEvent.LoginError
        }
    }

    suspend fun loginEmail(email: String, password: String): PinLoginEvent {
        return when (authRepo.authorize(
            email = email,
            password = password,
            method = AuthMethod.PIN,
        )) {
            is Result.Success -> PinLoginEvent.LoginSuccess
            is Result.Fail -> PinLoginEvent.LoginError
        }
    }

    suspend fun loginSocial(networkType: String): PinLoginEvent {
        // A network type string that fromType cannot map returns LoginError before any repository
        // call is made.
        val type = SocialNetworkType.fromType(networkType) ?: return PinLoginEvent.LoginError
        val auth = authRepo.socialAuth(type)
        // Any social result other than SocialAuthData ends as LoginError, so authorizeSocial is
        // never called with incomplete data.
        if (auth !is SocialAuthResult.SocialAuthData) {
            return PinLoginEvent.LoginError
        }

        // The same resolved type and the social data from the step above are passed on, marked as
        // a PIN-method authorization.
        return when (authRepo.authorizeSocial(snsType = type, data = auth, method = AuthMethod.PIN)) {
            is Result.Success -> PinLoginEvent.LoginSuccess
            is Result.Fail -> PinLoginEvent.LoginError
        }
    }
}

package com.dorledor.auth.pinSetup.mvu

import com.pellaza.authData.interactor.IAuthInteractor
import javax.inject.Inject

class PinSetupEffectHandler @Inject constructor(private val authInteractor: IAuthInteractor) {
    /** With the PIN set, the signed-in start goes on (accounts, then the main screen). */
    fun handleEffect(effect: PinSetupEffect) {
        when (effect) {
            is PinSetupEffect.NavigateToMainDestination -> authInteractor.completeAuth(IAuthInteractor.AuthType.PIN)
        }
    }
}

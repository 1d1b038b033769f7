/*
 * Maps each reducer effect to one injected collaborator: the regular navigation controller, the
 * toaster, or the auth interactor.
 */
package com.dorledor.auth.pinLogin.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.auth2.Auth2Destination
import dev.olshevski.navigation.reimagined.replaceAll
import javax.inject.Inject

/**
 * Carries out PinLoginEffect: back to the welcome screen, onward after the unlock, toasts.
 */
internal class PinLoginEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val authInteractor: IAuthInteractor,
    val toaster: IToaster,
) {
    fun handleEffect(effect: PinLoginEffect) {
        when (effect) {
            // replaceAll swaps the entire back stack for the auth destination, so no PIN screen
            // entry is left behind it.
            PinLoginEffect.NavigateToAuth -> navControllersHolder.regularNavController.replaceAll(Auth2Destination())
            is PinLoginEffect.ShowToast -> toaster.showLongText(effect.message)
            // Nothing navigates here; the interactor is told auth completed with the PIN type and
            // acts on it.
            PinLoginEffect.NavigateToMainDestination -> authInteractor.completeAuth(IAuthInteractor.AuthType.PIN)
        }
    }
}

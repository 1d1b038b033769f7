/*
 * Carries out the screen's effects on the UI. Toasts go through the injected IToaster. The two
 * navigation effects rewrite the back stack of the regular nav controller taken from
 * NavControllersHolder. handleEffect is the single entry point and returns nothing.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.personal.PersonalDestination
import com.dorledor.more.ui.phone.changePhoneNumber.ChangePhoneNumberDestination
import com.dorledor.more.ui.phone.enterNewPhoneNumber.EnterNewPhoneNumberDestination

import dev.olshevski.navigation.reimagined.replaceUpTo

import javax.inject.Inject

class EnterConfirmationCodeEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {

    /**
     * The when covers every subtype of the sealed interface, so a new effect type will not compile
     * until it gets a branch here.
     */
    fun handleEffect(effect: EnterConfirmationCodeEffect) {
        when (effect) {
            EnterConfirmationCodeEffect.NavigateToEnterNewNumber -> {
                // Both navigation branches pass the same PersonalDestination predicate to replaceUpTo; keep
                // the two in step.
                navControllersHolder.regularNavController.replaceUpTo(EnterNewPhoneNumberDestination) { it is PersonalDestination }
            }
            // As in the branch above, replaceUpTo keeps the latest PersonalDestination entry,
            // drops everything above it and pushes ChangePhoneNumberDestination in their place.
            EnterConfirmationCodeEffect.NavigateToChangePhoneNumber -> {
                navControllersHolder.regularNavController.replaceUpTo(ChangePhoneNumberDestination) { it is PersonalDestination }
            }
            is EnterConfirmationCodeEffect.ShowToast -> {
                // The message is passed through as given, with no formatting or fallback text.
                toaster.showText(effect.message)
            }
        }
    }
}

/*
 * Turns each card verification effect into a UI action. Toasts go through the toaster, and
 * navigation goes through the shared holder of navigation controllers. CloseScreen pops the
 * regular stack, while document picking is pushed onto the bottom-sheet stack, so it appears over
 * the screen rather than replacing it.
 */
package com.dorledor.cardVerification.main.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.documents.ui.PickDocumentDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class CardVerificationEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: CardVerificationEffect) {
        // The when covers every subtype of the sealed interface, so a new effect type fails to
        // compile until it is handled here.
        when (effect) {
            is CardVerificationEffect.ShowToast -> toaster.showText(effect.message)
            CardVerificationEffect.CloseScreen -> navControllersHolder.regularNavController.pop()
            CardVerificationEffect.ShowPickDocumentBottomSheet ->
                navControllersHolder.bottomSheetNavController.navigate(PickDocumentDestination())
        }
    }
}

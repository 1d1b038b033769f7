/*
 * Applies the effects the update emits. Toasts go to the toaster, back navigation pops the regular
 * navigation controller, and the document picker opens on the bottom-sheet navigation controller.
 */
package com.dorledor.verification.full.advanced.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.documents.ui.PickDocumentDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class AdvancedVerificationEffectHandler @Inject constructor(
    private val toast: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: AdvancedVerificationEffect) {
        // The when covers every subtype of the sealed effect type, so each effect has exactly one
        // branch here.
        when (effect) {
            is AdvancedVerificationEffect.ShowToast -> toast.showText(effect.message)
            AdvancedVerificationEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            AdvancedVerificationEffect.NavigateToPickDocumentBottomSheet ->
                navControllersHolder.bottomSheetNavController.navigate(PickDocumentDestination())
        }
    }
}

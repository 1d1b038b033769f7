/*
 * Carries out each effect emitted by AddingDocumentsUpdate by turning it into a UI action. Toasts
 * go through IToaster. Plain back uses the regular navigation controller, while the document
 * picker opens on the bottom-sheet controller. Returning to the personal screen is left to the
 * injected contract. Each effect type has exactly one branch, so a new effect needs a branch added
 * here.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.documents.ui.PickDocumentDestination
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class AddingDocumentsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val contract: AddingCountryDocumentsContract,
    private val toaster: IToaster
) {
    fun handleEffect(effect: AddingDocumentsEffect) {
        when (effect) {
            is AddingDocumentsEffect.ShowErrorToast -> toaster.showText(effect.message)
            // The success toast uses a fixed string resource rather than text carried by the
            // effect.
            AddingDocumentsEffect.ShowSuccessToast -> toaster.showShortRes(R.string.fbs_2_0_profile_and_secutiry_screen_country_change_in_progress_toast)
            // This pops one entry from the regular stack and never touches the bottom-sheet stack.
            AddingDocumentsEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is AddingDocumentsEffect.ShowPickDocumentBottomSheet ->
                navControllersHolder.bottomSheetNavController.navigate(PickDocumentDestination(effect.title))
            // How far this pops is left to the contract's implementation.
            AddingDocumentsEffect.NavigateBackToPersonalAndSecurity -> contract.popToPersonalDestination()
        }
    }
}

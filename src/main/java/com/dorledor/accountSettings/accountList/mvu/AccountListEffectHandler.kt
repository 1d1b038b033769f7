/*
 * Carries out each effect from the account list update by turning it into one action: a push or
 * pop on the regular navigation controller, a pop on the bottom-sheet controller, or a long toast.
 * The handler keeps no state of its own.
 */
package com.dorledor.accountSettings.accountList.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import com.dorledor.createAccount.main.CreateAccountDestination
import javax.inject.Inject

class AccountListEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    fun handle(effect: AccountListEffect) {
        when (effect) {
            is AccountListEffect.NavigateToCreateAccount -> {
                navControllersHolder.regularNavController.navigate(CreateAccountDestination())
            }
            AccountListEffect.NavigateBack -> {
                navControllersHolder.regularNavController.pop()
            }
            // Pops the bottom-sheet stack rather than the regular one, so closing the sheet leaves
            // the screen behind it in place.
            AccountListEffect.NavigateBackBottomSheet -> {
                navControllersHolder.bottomSheetNavController.pop()
            }
            is AccountListEffect.ShowToast -> {
                toaster.showLongText(effect.text)
            }
        }
    }
}

package com.dorledor.createAccount.confirm.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Holds the toaster and the navigation holder. It declares no methods of its own.
 */
class CreateAccountConfirmEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
)

/** Closes the sheet and the screen under it once the account is opened, or shows why it wasn't. */
fun CreateAccountConfirmEffectHandler.handleEffect(effect: CreateAccountConfirmEffect) {
    when (effect) {
        CreateAccountConfirmEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
        CreateAccountConfirmEffect.NavigateToPreviousRegularScreen -> navControllersHolder.regularNavController.pop()
        is CreateAccountConfirmEffect.ShowToast -> toaster.showLongText(effect.message)
    }
}

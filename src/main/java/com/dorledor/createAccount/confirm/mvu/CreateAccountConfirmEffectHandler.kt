package com.dorledor.createAccount.confirm.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

/**
 * Holds the toaster and the navigation holder. It declares no methods of its own.
 */
class CreateAccountConfirmEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
)

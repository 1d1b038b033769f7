package com.dorledor.more.ui.deleteAccount.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

/**
 * Injected with a toaster and a navigation holder; it declares no members of its own.
 */
class DeleteAccountEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder
)

package com.dorledor.auth.login.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.common.Auth2Contract
import javax.inject.Inject

/**
 * Injected dependencies for effects: toaster, navigation controllers and auth contract.
 */
class LoginEffectsHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
    private val authContract: Auth2Contract,
)

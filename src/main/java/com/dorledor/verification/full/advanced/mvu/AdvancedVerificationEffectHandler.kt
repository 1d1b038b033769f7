package com.dorledor.verification.full.advanced.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

/**
 * Receives the toaster and the navigation controllers holder through injection.
 */
class AdvancedVerificationEffectHandler @Inject constructor(
    private val toast: IToaster,
    private val navControllersHolder: NavControllersHolder
) {

}

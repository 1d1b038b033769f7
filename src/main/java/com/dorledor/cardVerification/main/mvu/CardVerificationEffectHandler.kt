package com.dorledor.cardVerification.main.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Holds the toaster and navigation controllers needed to carry out effects.
 */
class CardVerificationEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
)

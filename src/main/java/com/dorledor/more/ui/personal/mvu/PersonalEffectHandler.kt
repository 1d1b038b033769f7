package com.dorledor.more.ui.personal.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.personal.PersonalContract

import javax.inject.Inject

/**
 * Gets navigation controllers, the screen contract and a toaster through injection.
 */
class PersonalEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val contract: PersonalContract,
    val toaster: IToaster,
)

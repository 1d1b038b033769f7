package com.dorledor.more.ui.phone.changePhoneNumber.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

/**
 * The toaster and navigation holder arrive through injection.
 */
internal class ChangePhoneNumberEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
)

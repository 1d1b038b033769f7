package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

class EnterNewPhoneNumberEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
}

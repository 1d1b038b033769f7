package com.dorledor.auth.pinLogin.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Dependencies for carrying out PinLoginEffect: navigation, auth interactor and toasts.
 */
internal class PinLoginEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val authInteractor: IAuthInteractor,
    val toaster: IToaster,
)

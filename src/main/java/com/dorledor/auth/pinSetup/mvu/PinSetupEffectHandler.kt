package com.dorledor.auth.pinSetup.mvu

import com.pellaza.authData.interactor.IAuthInteractor
import javax.inject.Inject

class PinSetupEffectHandler @Inject constructor(private val authInteractor: IAuthInteractor)

package com.dorledor.verification.reject.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

class RejectVerificationEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
)

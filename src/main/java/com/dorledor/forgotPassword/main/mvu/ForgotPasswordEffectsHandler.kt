package com.dorledor.forgotPassword.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

class ForgotPasswordEffectsHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
)

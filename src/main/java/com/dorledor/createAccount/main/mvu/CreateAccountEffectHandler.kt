package com.dorledor.createAccount.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

class CreateAccountEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder
) {

    
}

package com.dorledor.verification.intro.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Receives the shared NavControllersHolder through injection for navigation effects.
 */
class IntroVerificationEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {

}

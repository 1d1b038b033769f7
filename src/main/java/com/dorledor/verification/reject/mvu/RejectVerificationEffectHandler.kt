/*
 * Carries out rejection-screen effects as navigation on the regular nav controller held by
 * NavControllersHolder, and is called with each effect the rejection store emits.
 */
package com.dorledor.verification.reject.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import dev.olshevski.navigation.reimagined.replaceLast
import javax.inject.Inject

class RejectVerificationEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: RejectVerificationEffect) {
        when (effect) {
            // replaceLast swaps the top back-stack entry for the checker, so Back skips the
            // rejection screen.
            RejectVerificationEffect.NavigateToFull ->
                navControllersHolder.regularNavController.replaceLast(FullVerificationCheckerDestination())
        }
    }
}

/*
 * Maps effects to navigation on the shared regular controller. Cancel returns to the last
 * PersonalDestination. Success sets true in the result holder just below the top entry, then pops
 * so that screen reappears with it.
 */
package com.dorledor.more.ui.biometry.mvu

import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.biometry.ResultBiometricEnterPin
import com.dorledor.more.ui.personal.PersonalDestination
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import javax.inject.Inject

class BiometricEnterPinEffectHandler @Inject constructor(
    private val holder: NavControllersHolder
) {
    fun handleEffect(effect: BiometricEnterPinEffect) {
        if (effect is BiometricEnterPinEffect.NavigateToPreviousScreen) {
            holder.regularNavController.popUpTo { it is PersonalDestination }
        } else if (effect is BiometricEnterPinEffect.NavigateBackWithResult) {
            // the entry below the PIN screen is the one that receives the result
            val entries = holder.regularNavController.backstack.entries
            // This needs at least two backstack entries, and the cast throws if the entry below
            // isn't a RegularDestination.
            val destination: RegularDestination =
                entries[entries.lastIndex - 1].destination as RegularDestination
            // For any other destination type, nothing is written and nothing is popped.
            if (destination is ResultBiometricEnterPin) {
                destination.state.value = true
                holder.regularNavController.pop()
            }
        }
    }
}

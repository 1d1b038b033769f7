/*
 * One-off actions for the screen, applied by PhoneVerificationEffectHandler rather than held in
 * state.
 */
package com.dorledor.verification.phone.mvu

sealed interface PhoneVerificationEffect {
    data object NavigateBack : PhoneVerificationEffect
}

/*
 * Carries out phone verification effects through the contract. NavigateBack is the only case, so
 * the when needs no else branch.
 */
package com.dorledor.verification.phone.mvu

import com.dorledor.verification.phone.PhoneVerificationContract
import javax.inject.Inject

class PhoneVerificationEffectHandler @Inject constructor(
    private val contract: PhoneVerificationContract,
) {
    fun handleEffect(effect: PhoneVerificationEffect) {
        when (effect) {
            PhoneVerificationEffect.NavigateBack -> contract.navigateBack()
        }
    }
}

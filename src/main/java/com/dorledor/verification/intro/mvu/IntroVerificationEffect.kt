/*
 * Navigation effects the update emits, each carried out by IntroVerificationEffectHandler.
 */
package com.dorledor.verification.intro.mvu

sealed interface IntroVerificationEffect {
    object NavigateToBasicVerification: IntroVerificationEffect
    object NavigateToAdvancedVerification: IntroVerificationEffect
    object NavigateBack: IntroVerificationEffect
}

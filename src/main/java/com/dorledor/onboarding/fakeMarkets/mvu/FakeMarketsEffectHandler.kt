package com.dorledor.onboarding.fakeMarkets.mvu

import com.dorledor.onboarding.manager.OnboardingManager
import javax.inject.Inject

/**
 * Injected with OnboardingManager; declares no handling methods.
 */
internal class FakeMarketsEffectHandler @Inject constructor(
    private val onboardingManager: OnboardingManager,
) {
    // Buying the sample instrument is the tour's next step, which opens the sample order form.
    fun handleEffect(effect: FakeMarketsEffect) = onboardingManager.nextStep(fromButton = false)
}

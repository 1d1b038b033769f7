package com.dorledor.onboarding.fakeInstrument.mvu

import com.dorledor.onboarding.manager.OnboardingManager
import javax.inject.Inject

class FakeInstrumentEffectHandler @Inject constructor(
    private val onboardingManager: OnboardingManager
) {
    // The sample order is the tour's next step, which opens the sample positions.
    fun handleEffect(effect: FakeInstrumentEffect) = onboardingManager.nextStep(fromButton = false)
}

package com.dorledor.onboarding.fakeInstrument.mvu

import com.dorledor.onboarding.manager.OnboardingManager
import javax.inject.Inject

class FakeInstrumentEffectHandler @Inject constructor(
    private val onboardingManager: OnboardingManager
) {

}

/*
 * Turns a fake positions effect into an onboarding step advance with fromButton false, without
 * inspecting the effect, since only one effect type exists.
 */
package com.dorledor.onboarding.fakePositions.mvu

import com.dorledor.onboarding.manager.OnboardingManager

import javax.inject.Inject

class FakePositionsEffectHandler @Inject constructor(
    private val onboardingManager: OnboardingManager,
) {
    fun handleEffect(effect: FakePositionsEffect) = onboardingManager.nextStep(fromButton = false)
}

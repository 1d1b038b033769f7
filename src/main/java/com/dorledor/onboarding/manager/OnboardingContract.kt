/*
 * Defines how the onboarding manager reads steps and records its shown and started state.
 */
package com.dorledor.onboarding.manager

interface OnboardingContract {

    fun getSteps(): List<OnboardingStep>

    fun isOnboardingShown(): Boolean

    fun setOnboardingShown(shown: Boolean)

    fun markStarted()
}

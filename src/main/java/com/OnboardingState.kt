/*
 * Value holder pairing an onboarding type with its current step.
 */
package com

data class OnboardingState(
    val type: OnboardingType,
    val step: OnboardingStep,
)

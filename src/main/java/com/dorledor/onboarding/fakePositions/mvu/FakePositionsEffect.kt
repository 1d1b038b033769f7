/*
 * Defines the one effect the fake positions update emits, asking onboarding to advance.
 */
package com.dorledor.onboarding.fakePositions.mvu

sealed interface FakePositionsEffect {

    data object NavigateToNextStep : FakePositionsEffect
}

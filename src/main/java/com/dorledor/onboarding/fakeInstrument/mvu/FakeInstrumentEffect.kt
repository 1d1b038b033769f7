/*
 * The only effect, emitted when the trade action button is clicked.
 */
package com.dorledor.onboarding.fakeInstrument.mvu

sealed interface FakeInstrumentEffect {
    object NavigateToPositions : FakeInstrumentEffect
}

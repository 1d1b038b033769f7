/*
 * The single effect the reducer emits, when Buy is clicked on the TEST instrument.
 */
package com.dorledor.onboarding.fakeMarkets.mvu

internal sealed interface FakeMarketsEffect {
    object NavigateToInstrument : FakeMarketsEffect
}

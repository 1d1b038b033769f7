/*
 * Names the single command the fake positions update can issue, which starts open-position
 * loading.
 */
package com.dorledor.onboarding.fakePositions.mvu

sealed interface FakePositionsCommand {

    data object InitOpenPositions : FakePositionsCommand
}

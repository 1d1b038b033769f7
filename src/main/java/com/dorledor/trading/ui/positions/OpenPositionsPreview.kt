/*
 * Renders a design-time preview of the positions screen filled with populated sample state, wired
 * to a recording dispatcher and a no-op onboarding contract.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreview

@Preview(showBackground = true)
@Composable
internal fun OpenPositionsPreview() {
    FbsPreview(false) {
        PositionsContent(
            state = populatedPreview,
            dispatcher = RecordingPositionsDispatcher,
            onboardingContract = NoOpTradingOnboardingUiContract,
        )
    }
}

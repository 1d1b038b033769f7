/*
 * Renders OpenPositionsPage inside FbsPreview with fake state, a fake dispatcher and the
 * contract's default, so the page can be viewed without live data.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract

/**
 * Internal class representing the preview content for [OpenPositionsPage].
 */
internal class OpenPositionsPreviewContent {
    @Composable
    operator fun invoke() {
        FbsPreview(false) {
            // The header height starts at 0.dp and is wrapped in remember, so the same state
            // object survives recomposition within the preview.
            OpenPositionsPage(
                state = fakeState(),
                headerHeight = remember { mutableStateOf(0.dp) },
                contract = TradingOnboardingUiContract.default(),
                dispatcher = fakeDispatcher()
            )
        }
    }
}

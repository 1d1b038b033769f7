/*
 * Holds every argument for one open-position row and, when invoked from composition, forwards all
 * nine unchanged to OpenPositionItem, so the caller keeps one object instead of nine separate
 * values.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class OpenPositionItemContent(
    private val paddingStart: Dp,
    private val paddingEnd: Dp,
    private val position: PositionsState.OpenPositionUi,
    private val onClick: () -> Unit,
    private val onDetailsClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val selected: Boolean,
    private val index: Int,
    private val contract: TradingOnboardingUiContract,
) {

    /**
     * No value is derived here; selected, index and the three click callbacks reach
     * OpenPositionItem exactly as the constructor received them.
     */
    @Composable
    operator fun invoke() {
        OpenPositionItem(
            paddingStart = paddingStart,
            paddingEnd = paddingEnd,
            position = position,
            onClick = onClick,
            onDetailsClick = onDetailsClick,
            onCloseClick = onCloseClick,
            selected = selected,
            index = index,
            contract = contract,
        )
    }
}

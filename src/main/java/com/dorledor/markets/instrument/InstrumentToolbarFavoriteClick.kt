package com.dorledor.markets.instrument

import com.pellaza.uikit.dialog.FbsBottomSheetAlertState
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.utils.trading.TradingStatus

/**
 * If trading status is InfoIsFromMt5, click will show info alert, else
 * will change favorite mark.
 *
 * @param state - current state of Instrument feature
 * @param alertState - alert state for shown, if it needs
 * @param onFavoriteChange - callback, called with new value of isFavorite
 * @param isFavorite - current isFavorite value, used to calculation new value of isFavorite
 */
internal class InstrumentToolbarFavoriteClick(
    private val state: InstrumentState,
    private val alertState: FbsBottomSheetAlertState,
    private val onFavoriteChange: (Boolean) -> Unit,
    private val isFavorite: Boolean,
) : () -> Unit {

    override fun invoke() {
        // A state other than Data gives null here, so the click still toggles the favorite mark.
        val data = state as? InstrumentState.Data

        if (data?.tradingStatus == TradingStatus.InfoIsFromMt5) {
            alertState.show(true)
            // Returning here leaves the favorite mark unchanged while the alert is shown.
            return
        }

        onFavoriteChange(!isFavorite)
    }
}

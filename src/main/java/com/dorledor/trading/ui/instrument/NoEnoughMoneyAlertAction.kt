/*
 * Suspending action that reads showNoEnoughMoney from the TradePageData given at construction and,
 * only when it is set, opens the bottom-sheet alert and dispatches ShowNoEnoughMoney.
 */
package com.dorledor.trading.ui.instrument

import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.dialog.FbsBottomSheetAlertState
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent

internal class NoEnoughMoneyAlertAction(
    private val data: InstrumentState.Data.TradePageData,
    private val state: FbsBottomSheetAlertState,
    private val dispatcher: UiEventDispatcher<InstrumentUiEvent>
) {
    suspend operator fun invoke() {
        // When the flag is false, nothing is shown or dispatched. The flag is not re-read from
        // newer state, so a fresh action is needed for new data.
        if (data.showNoEnoughMoney) {
            state.setVisible(true)
            dispatcher.dispatch(InstrumentUiEvent.ShowNoEnoughMoney)
        }
    }
}

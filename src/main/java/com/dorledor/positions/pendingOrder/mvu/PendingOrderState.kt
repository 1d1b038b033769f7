/*
 * Models the pending-order screen as one of three states: Loading, Error or Data. Data bundles the
 * instrument, a nullable server order, preformatted display values in PendingOrderUi, a nullable
 * editableData and a non-null originalEditableData that defaults to an empty EditableData. All
 * types hold only vals, so a new state is made by copying.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.trading.TradingStatus
import com.github.f4b6a3.uuid.UuidCreator
import java.math.BigDecimal

@Immutable
sealed interface PendingOrderState {

    object Loading : PendingOrderState

    object Error : PendingOrderState

    /**
     * uuid gets a fresh random value on each plain construction, but copy() carries the existing
     * one over, so it changes only when a Data is built anew or given a uuid explicitly.
     */
    @Immutable
    data class Data(
        val uuid: String = UuidCreator.getRandomBased().toString(),
        val instrument: InstrumentResponse = InstrumentResponse(),
        val orderResponse: PendingOrderResponse? = null,
        val orderUi: PendingOrderUi = PendingOrderUi(),
        val tradingStatus: TradingStatus = TradingStatus.Available,
        val isCloseButtonEnabled: Boolean = true,
        val areButtonsLoading: Boolean = false,
        val isCloseDialogVisible: Boolean = false,
        val editableData: EditableData? = null,
        val originalEditableData: EditableData = EditableData()
    ) : PendingOrderState

    /**
     * Prices, volume and expiration are kept as display strings while priceBid stays a BigDecimal;
     * every default is zero or empty.
     */
    @Immutable
    data class PendingOrderUi(
        val id: Long = 0L,
        val isSell: Boolean = false,
        val title: String = "",
        val entryPrice: String = "",
        val currentPrice: String = "",
        val priceBid: BigDecimal = BigDecimal.ZERO,
        val volume: String = "",
        val expirationTime: String = ""
    )

    /**
     * Each input pairs a TextFieldValue, holding text plus selection, with an error string that
     * defaults to empty.
     */
    @Immutable
    data class EditableData(
        val minimumStep: BigDecimal = BigDecimal.ZERO,

        val rate: TextFieldValue = TextFieldValue(),
        val rateError: String = "",

        val expirationDateAndTime: TradingRateExpirationDateAndTime = TradingRateExpirationDateAndTime(),

        val isCloseAtProfitSwitchChecked: Boolean = false,
        val closeAtProfit: TextFieldValue = TextFieldValue(),
        val closeAtProfitDescription: String = "",
        val closeAtProfitError: String = "",

        val isCloseAtLossSwitchChecked: Boolean = false,
        val closeAtLoss: TextFieldValue = TextFieldValue(),
        val closeAtLossDescription: String = "",
        val closeAtLossError: String = ""
    )
}

/*
 * Models the position details screen as Loading, Error, or Data. Data carries the instrument,
 * trading status, the received position with its display values, and the text fields of the edit
 * and partial-close tabs. All types are marked @Immutable for Compose, so changes are made by
 * copying Data. requestId defaults to a new random-based UUID string for each Data built without
 * one, and copy keeps the existing id.
 */
package com.dorledor.positions.position.mvu

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.utils.trading.TradingStatus
import com.github.f4b6a3.uuid.UuidCreator
import java.math.BigDecimal

/**
 * The position details screen: loading, an error, or the position with its edit (stop loss, take
 * profit) and partial-close tabs.
 */
@Immutable
sealed interface PositionState {

    object Loading : PositionState

    /**
     * A single object holding no reason, so the screen cannot tell one failure from another.
     */
    object Error : PositionState

    /**
     * closeTab holds the values of the last received position; editTab and partialCloseTab hold
     * what the user edits, seeded from the first position update.
     */
    @Immutable
    data class Data(
        val instrument: InstrumentResponse,
        val tradingStatus: TradingStatus,
        val tradeAllowed: Boolean,
        val position: PositionResponse? = null,
        val positionUi: PositionUi = PositionUi(),
        val closeTab: EditPositionTab? = null,
        val editTab: EditPositionTab? = null,
        val partialCloseTab: PartialCloseTab? = null,
        val isApplying: Boolean = false,
        val requestId: String = UuidCreator.getRandomBased().toString(),
        val isConfirmationDialogShown: Boolean = false,
    ) : PositionState

    /**
     * Display values of the position, mostly preformatted strings. bid, ask and currentProfit stay
     * BigDecimal and may be null. The defaults (id 0, empty strings, sign 0) are what Data holds
     * before a position is set.
     */
    @Immutable
    data class PositionUi(
        val positionId: Long = 0L,
        val isBuy: Boolean = false,
        val type: String = "",
        val profit: String = "",
        val profitSign: Int = 0,
        val openPrice: String = "",
        val currentPrice: String = "",
        val bid: BigDecimal? = null,
        val ask: BigDecimal? = null,
        val currentProfit: BigDecimal? = null,
        val volume: String = "",
        val swap: String = "",
        val openTime: String = "",
    )

    /**
     * State of one stop-loss/take-profit tab. Each side has a switch and a text value, and step is
     * the increment the tab works with. The error and valid-message strings default to empty.
     */
    @Immutable
    data class EditPositionTab(
        val step: BigDecimal,
        val lossSwitch: Boolean,
        val lossText: TextFieldValue,
        val profitSwitch: Boolean,
        val profitText: TextFieldValue,
        val lossError: String = "",
        val lossValidMessage: String = "",
        val profitError: String = "",
        val profitValidMessage: String = "",
    )

    /**
     * Partial-close form: the typed volume with its bounds minVolume and maxVolume, its step and
     * its digits. The error and the two valid texts default to empty.
     */
    @Immutable
    data class PartialCloseTab(
        val step: BigDecimal,
        val minVolume: BigDecimal,
        val maxVolume: BigDecimal,
        val digits: Int,
        val volumeField: TextFieldValue,
        val error: String = "",
        val validVolumeText: String = "",
        val validUnitText: String = "",
    )

    /**
     * The two pages of the details screen, which PageShown reports.
     */
    enum class PositionPage { AllPage, PartialClosePage }
}

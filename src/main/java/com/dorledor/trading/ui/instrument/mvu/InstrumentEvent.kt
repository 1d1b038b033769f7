/*
 * Defines the sealed set of non-UI events for the instrument screen: initialization results,
 * quote, margin and high/low updates, input validation outcomes, order-open results, favorite
 * changes and trade-mode or account changes. Because the interface is sealed, a `when` over
 * InstrumentEvent can be exhaustive, and InstrumentUiEvent extends it so user actions share the
 * same handlers. Most payloads are typed from InstrumentState.Data, so the events carry values
 * that already match the screen state's shapes.
 */
package com.dorledor.trading.ui.instrument.mvu

import androidx.compose.ui.text.AnnotatedString
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import java.math.BigDecimal

sealed interface InstrumentEvent {

    object Empty : InstrumentEvent

    /**
     * favorite is nullable, so initialization can start without a known flag, while InitSuccess
     * always carries a non-null isFavorite.
     */
    class Init(
        val instrumentId: String,
        val favorite: Boolean?,
    ) : InstrumentEvent

    class InitSuccess(
        val instrumentTab: InstrumentState.Data.InstrumentTab,
        val instrumentName: String,
        val title: String,
        val resolution: TradingViewConfiguration.Resolution,
        val digits: Int,
        val chartType: ChartUiType,
        val subtitle: String,
        val instrumentInfo: InstrumentState.Data.InstrumentInfo,
        val isFavorite: Boolean,
        val tradePageData: InstrumentState.Data.TradePageData,
        val tradingStatus: TradingStatus,
        val buyEnabled: Boolean,
        val sellEnabled: Boolean,
        val isMt5Account: Boolean,
        val isVerificationRequired: Boolean,
    ) : InstrumentEvent

    /**
     * InitFail is a class with no fields, so its instances compare by identity, unlike the object
     * events here.
     */
    class InitFail : InstrumentEvent

    class QuoteReceived(
        val price: BigDecimal,
        val bidChange: InstrumentState.Data.SimplePriceChangeData,
        val askChange: InstrumentState.Data.SimplePriceChangeData,
        val annotatedChange: InstrumentState.Data.AnnotatedPriceChangeData,
    ) : InstrumentEvent

    /**
     * message may be null, and retryable, silent and fromCache are independent flags, so a handler
     * must cope with every combination.
     */
    class OpenError(
        val message: String?,
        val retryable: Boolean,
        val silent: Boolean,
        val fromCache: Boolean,
    ) : InstrumentEvent

    /**
     * Each validated field has a Valid/Invalid pair: the valid side carries the accepted value as
     * text, the invalid side an error message.
     */
    class ValidCloseAtLoss(
        val value: String,
    ) : InstrumentEvent

    class InvalidCloseAtLoss(
        val message: String,
    ) : InstrumentEvent

    class ValidCloseAtProfit(
        val value: String,
    ) : InstrumentEvent

    class InvalidCloseAtProfit(
        val message: String,
    ) : InstrumentEvent

    class ValidRate(
        val value: String,
    ) : InstrumentEvent

    class InvalidRate(
        val message: String,
    ) : InstrumentEvent

    object OpenSuccess : InstrumentEvent

    class ModifyFavoriteFail(val message: String) : InstrumentEvent

    object ModifyFavoriteSuccess : InstrumentEvent

    /**
     * Unlike the other Valid events, volume comes back as an AnnotatedString, so it can carry
     * styling.
     */
    class ValidVolume(
        val formattedValue: AnnotatedString,
    ) : InstrumentEvent

    class InvalidVolume(
        val message: String,
    ) : InstrumentEvent

    class FreeMarginReceived(
        val freeMargin: BigDecimal,
    ) : InstrumentEvent

    class RequiredMarginCalculated(
        val requiredMargin: BigDecimal,
    ) : InstrumentEvent

    class InstrumentNotFound(
        val instrumentId: String
    ) : InstrumentEvent

    /**
     * Buy and sell availability arrive with the status in one event, so all three can be updated
     * together.
     */
    class TradeModeChanged(
        val tradingStatus: TradingStatus,
        val buyEnabled: Boolean,
        val sellEnabled: Boolean,
    ) : InstrumentEvent

    object RateQuoteReceived : InstrumentEvent

    class HighLowValuesLoaded(
        val highLowState: InstrumentState.Data.HighLowState,
    ) : InstrumentEvent

    class PrimaryAccountChanged(
        val primary: Boolean,
    ) : InstrumentEvent

    /**
     * As a data object it gets a readable toString and structural equals, unlike the plain objects
     * above.
     */
    data object HighLowValuesLoadingFailed : InstrumentEvent
}

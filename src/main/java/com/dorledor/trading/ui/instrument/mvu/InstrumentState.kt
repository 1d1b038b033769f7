/*
 * Describes the instrument screen as Loading, Error or Data. All three expose title and subtitle,
 * so the header can be drawn in every state: Loading derives them from ticker and description,
 * while Error and Data take them directly. Data holds the chart settings, quote changes, the order
 * form and the info tab. It also holds the high/low ranges as their own LceState, starting at
 * Loading.Initial, so they load apart from the rest of the screen.
 */
package com.dorledor.trading.ui.instrument.mvu

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.tradingViewChart.ui.ChartUiType
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.pellaza.archBase.lce.LceState
import java.math.BigDecimal
import java.util.UUID

/**
 * State of the instrument screen: loading or failed with the header texts, or the loaded
 * instrument with its quotes, chart settings, high/low ranges and the order form.
 */
sealed interface InstrumentState {
    /**
     * Shared by all three states; in Loading it returns the instrument ticker.
     */
    val title: String
    /**
     * In Loading it returns the instrument description.
     */
    val subtitle: String

    /**
     * A plain class, not a data class, so two Loading states with the same texts are not equal.
     */
    class Loading(val instrumentTicker: String, val instrumentDescription: String) : InstrumentState {
        override val title get() = instrumentTicker
        override val subtitle get() = instrumentDescription
    }

    /**
     * Keeps only the header texts; no cause of the error is stored.
     */
    class Error(override val title: String, override val subtitle: String) : InstrumentState

    /**
     * The price-change fields default to NO_CHANGE with empty texts, and highLowState defaults to
     * Loading.Initial. A newly built Data therefore shows no changes or ranges until a copy sets
     * them.
     */
    data class Data(
        override val title: String,
        override val subtitle: String,
        val isMt5Account: Boolean,
        val selectedTab: InstrumentTab,
        val isFavorite: Boolean,
        val isVerificationRequired: Boolean,
        val instrumentName: String,
        val resolution: TradingViewConfiguration.Resolution,
        val digits: Int,
        val chartType: ChartUiType,
        val tradingStatus: TradingStatus,
        val buyEnabled: Boolean,
        val sellEnabled: Boolean,
        val instrumentInfo: InstrumentInfo,
        val tradePageData: TradePageData,
        val annotatedChange: AnnotatedPriceChangeData = AnnotatedPriceChangeData(),
        val oneDayPriceChange: AnnotatedPriceChangeData = AnnotatedPriceChangeData(),
        val oneWeekPriceChange: AnnotatedPriceChangeData = AnnotatedPriceChangeData(),
        val oneMonthPriceChange: AnnotatedPriceChangeData = AnnotatedPriceChangeData(),
        val askChange: SimplePriceChangeData = SimplePriceChangeData(),
        val bidChange: SimplePriceChangeData = SimplePriceChangeData(),
        val highLowState: LceState<HighLowState> = LceState.Loading.Initial,
    ) : InstrumentState {

        /**
         * The screen's tabs; selectedTab names the one shown.
         */
        enum class InstrumentTab { TRADE, CHART, INFO }

        /**
         * The direction of the order the trade form prepares.
         */
        enum class TradeType { BUY, SELL }

        /**
         * Direction of a price move; NO_CHANGE is the default of both change types below.
         */
        enum class PriceChangeStatus { NO_CHANGE, CHANGED_UP, CHANGED_DOWN }

        /**
         * Ask or bid change: a status plus the price already formatted as text.
         */
        data class SimplePriceChangeData(
            val priceChangeStatus: PriceChangeStatus = PriceChangeStatus.NO_CHANGE,
            val price: String = "",
        )

        /**
         * A period's change as styled text; the default is an empty, unstyled string.
         */
        data class AnnotatedPriceChangeData(
            val status: PriceChangeStatus = PriceChangeStatus.NO_CHANGE,
            val priceChange: AnnotatedString = AnnotatedString(""),
        )

        /** One period's range: [progress] is where the last price lies in it, 0 to 100. */
        data class HighLowValue(
            val low: String,
            val high: String,
            val minValue: BigDecimal,
            val maxValue: BigDecimal,
            val progress: Int = 50,
            val isLoadingError: Boolean = false,
            val basePrice: BigDecimal = BigDecimal.ZERO,
        )

        /**
         * Each period has its own HighLowValue, so one period can set isLoadingError while the
         * others keep their values.
         */
        data class HighLowState(
            val oneDay: HighLowValue,
            val oneWeek: HighLowValue,
            val oneMonth: HighLowValue,
        )

        /**
         * Texts for the info tab, all preformatted strings; isForex is the only flag.
         */
        data class InstrumentInfo(
            val title: String,
            val contractSize: String,
            val leverage: String,
            val executionType: String,
            val commission: String,
            val minimumVolume: String,
            val maximumVolume: String,
            val hedgedMargin: String,
            val swapType: String,
            val tripleSwapDay: String,
            val swapLong: String,
            val swapShort: String,
            val isForex: Boolean,
        )

        /**
         * Order form state. orderId defaults to a new random UUID string for each TradePageData
         * built without one, and copy keeps it. Rate, close-at-loss and close-at-profit start
         * empty and disabled. Each field has an error and a valid text, both empty by default, and
         * the margins start at zero. volume is bounded by minVolume and maxVolume and works with
         * volumeStep and volumeDigits.
         */
        data class TradePageData(
            val tradeType: TradeType,
            val instrument: InstrumentResponse,
            val priceStep: BigDecimal,
            val volume: TextFieldValue,
            val volumeStep: BigDecimal,
            val volumeDigits: Int,
            val minVolume: BigDecimal,
            val maxVolume: BigDecimal,
            val expiration: TradingRateExpirationDateAndTime,
            val isDemo: Boolean,
            val orderId: String = UUID.randomUUID().toString(),
            val rate: TextFieldValue = TextFieldValue(""),
            val isRateEnabled: Boolean = false,
            val closeAtLoss: TextFieldValue = TextFieldValue(""),
            val closeAtProfit: TextFieldValue = TextFieldValue(""),
            val isCloseAtLossEnabled: Boolean = false,
            val isCloseAtProfitEnabled: Boolean = false,
            val rateError: String = "",
            val closeAtLossError: String = "",
            val closeAtProfitError: String = "",
            val volumeError: String = "",
            val validRate: String = "",
            val validCloseAtLoss: String = "",
            val validCloseAtProfit: String = "",
            val validVolume: AnnotatedString = AnnotatedString(""),
            val requiredMargin: BigDecimal = BigDecimal.ZERO,
            val freeMargin: BigDecimal = BigDecimal.ZERO,
            val isOrderOpening: Boolean = false,
            val isNotEnoughMoneyShown: Boolean = false,
        )
    }
}

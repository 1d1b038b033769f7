/*
 * Gathers composable lambdas that render InstrumentContent once for each of three InstrumentState
 * variants: loaded data, loading and error. Each lambda that renders a state gets its own empty
 * lambda for the `content` slot, so nothing is drawn inside that slot. All three share the same
 * instrument id, title, empty string argument, no-op callback and stub onboarding contract. The
 * only differences between them are the state and the second positional argument.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.pellaza.archBase.lce.LceState
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import java.math.BigDecimal

/**
 * Each property is initialised once, when the object is first accessed, and is then reused.
 */
internal object `ComposableSingletons$InstrumentContentKt` {
  /**
   * Emits no UI at all.
   */
  val contentLambda: @Composable () -> Unit = {}

  /**
   * Empty, so InstrumentContent receives a content slot that draws nothing in the loaded case.
   */
  val loadedPreviewContentLambda: @Composable () -> Unit = {}

  /**
   * Builds the fullest state: the chart tab, five price changes, and rates wrapped in
   * LceState.Content with false as its second argument. Each HighLowValue pairs a formatted string
   * with a BigDecimal parsed from the same text, e.g. today's "630.49" and BigDecimal("630.49"),
   * so the text and the number agree. BigDecimal("629.00") keeps a scale of 2. The second
   * positional argument here is null, while the other two cases pass true.
   */
  val loadedStateLambda: @Composable () -> Unit = {
    InstrumentContent(
        InstrumentState.Data(
          InstrumentId = "EURUSD",
          title = "Euro vs US Dollar",
          selectedTab = InstrumentState.Data.InstrumentTab.CHART,
          symbolId = "EURUSD",
          resolution = TradingViewConfiguration.Resolution.MINUTE_1,
          chartDecimalCount = 3,
          priceChange1DData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.NO_CHANGE,
            annotatedPriceChange = AnnotatedString("0,00%")
          ),
          priceChange1WData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
            annotatedPriceChange = AnnotatedString("0,01%")
          ),
          priceChange1YData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
            annotatedPriceChange = AnnotatedString("0,03%")
          ),
          priceChange1MData = InstrumentState.Data.SimplePriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
            priceChange = "629,03"
          ),
          priceChange6MData = InstrumentState.Data.SimplePriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
            priceChange = "629,21"
          ),
          instrumentRatesUiState = LceState.Content(
            InstrumentState.Data.HighLowState(
              today = InstrumentState.Data.HighLowValue(formatLastHigh = "629.00", formatHigh = "630.49", lastHigh = BigDecimal("629.00"), high = BigDecimal("630.49")),
              lastTwoDays = InstrumentState.Data.HighLowValue(formatLastHigh = "628.00", formatHigh = "635.00", lastHigh = BigDecimal("628.00"), high = BigDecimal("635.00")),
              lastMonth = InstrumentState.Data.HighLowValue(formatLastHigh = "621.00", formatHigh = "660.00", lastHigh = BigDecimal("621.00"), high = BigDecimal("660.00"))
            ),
            false
          )
        ),
        null,
        "",
        {},
        tradingOnboardingUiContract = TradingOnboardingUiContract.STUB,
        content = loadedPreviewContentLambda
    )
  }

  /**
   * Slot content for the loading case, also empty.
   */
  val loadingPreviewContentLambda: @Composable () -> Unit = {}

  /**
   * Loading carries only the id and title, so it has no price, tab or rate fields to show. The
   * second argument is true here.
   */
  val loadingStateLambda: @Composable () -> Unit = {
    InstrumentContent(
        InstrumentState.Loading(InstrumentId = "EURUSD", title = "Euro vs US Dollar"),
        true,
        "",
        {},
        tradingOnboardingUiContract = TradingOnboardingUiContract.STUB,
        content = loadingPreviewContentLambda
    )
  }

  /**
   * Empty slot content for the error case.
   */
  val errorPreviewContentLambda: @Composable () -> Unit = {}

  /**
   * Error has the same shape as Loading, with only the id and title. It is rendered with the same
   * true argument, so the two cases differ only in the state type.
   */
  val errorStateLambda: @Composable () -> Unit = {
    InstrumentContent(
        InstrumentState.Error(InstrumentId = "EURUSD", title = "Euro vs US Dollar"),
        true,
        "",
        {},
        tradingOnboardingUiContract = TradingOnboardingUiContract.STUB,
        content = errorPreviewContentLambda
    )
  }
}

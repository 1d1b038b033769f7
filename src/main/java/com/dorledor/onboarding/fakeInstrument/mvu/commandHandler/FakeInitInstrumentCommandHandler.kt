/*
 * Builds the single InitSuccess event that fills the onboarding fake instrument screen. Only the
 * chart resolution and chart type come from ChartSettingsRepo. Everything else is fixed: a "TEST"
 * instrument, two price digits, buy-only trading, a volume range of 0.01 to 10 in 0.01 steps, and
 * a demo account with 1,000 free margin. The initial margin hint is formatted from the minimum
 * volume with the same ×100 rule that FakeCalculateRequiredMarginCommandHandler applies. As a
 * result, the first text shown agrees with later recalculations.
 */
package com.dorledor.onboarding.fakeInstrument.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.tradingViewChart.ui.toChartUiType
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.TradingValues
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FakeInitInstrumentCommandHandler @Inject constructor(
    private val chartSettingsRepo: ChartSettingsRepo,
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<FakeInstrumentCommand.Init, FakeInstrumentCommand, InstrumentEvent>(FakeInstrumentCommand.Init::class) {

    override suspend fun handleCommand(command: FakeInstrumentCommand.Init): InstrumentEvent {
        // The repo values are read once, when the handler runs. Chart settings changed after that
        // are not reflected in this event.
        val resolution = chartSettingsRepo.resolution.value
        val chartType = chartSettingsRepo.chartType.value.toChartUiType()

        // Fixed demo values for the onboarding instrument
        val minVolume = 0.01.toBigDecimal()
        val freeMargin = 1_000.toBigDecimal()
        // The required margin for the minimum volume is 0.01 × 100 = 1.00 and is passed as a raw
        // BigDecimal. Only the free margin goes through money formatting before it is inserted
        // into the string.
        val requiredAndFreeMargin = resourcesInteractor.formatString(
            R.string.fbs_2_0_position_settings_required_and_free_margin,
            minVolume * 100.toBigDecimal(),
            freeMargin.getFormattedSignedMoneyFormatted()
        )
        return InstrumentEvent.InitSuccess(
            instrumentTab = InstrumentState.Data.InstrumentTab.TRADE,
            title = "TEST",
            instrumentName = "TEST",
            isMt5Account = false,
            resolution = resolution,
            digits = 2,
            chartType = chartType,
            subtitle = "",
            instrumentInfo = InstrumentState.Data.InstrumentInfo("TEST", "", "", "", "", "0.01", "10", "", "", "", "", "", false),
            buyEnabled = true,
            isFavorite = false,
            tradePageData = InstrumentState.Data.TradePageData(
                tradeType = InstrumentState.Data.TradeType.BUY,
                instrument = InstrumentResponse(),
                priceStep = 0.01.toBigDecimal(),
                volume = TextFieldValue(
                    text = minVolume.formatGroupedDecimalDefault(2, 2)
                ),
                volumeStep = 0.01.toBigDecimal(),
                volumeDigits = 2,
                freeMargin = freeMargin,
                validVolume = AnnotatedString(requiredAndFreeMargin),
                minVolume = minVolume,
                maxVolume = 10.0.toBigDecimal(),
                expiration = TradingValues.createExpirationDateAndTime(true),
                isDemo = true
            ),
            tradingStatus = TradingStatus.Available,
            sellEnabled = false,
            isVerificationRequired = false
        )
    }
}

/*
 * Turns live financial metrics into screen updates for one position. Each emission of the metrics
 * flow is looked up by the command's position id and becomes either Empty or an UpdatePosition
 * event. That event carries formatted display strings, the raw position, prefilled stop loss and
 * take profit fields, and an optional partial close tab built from the command's instrument.
 * Prices are formatted at the digits of the metrics entry, while volume limits come from the
 * instrument's lot settings.
 */
package com.dorledor.positions.position.mvu.commandHandler

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.positions.PositionsDataContract
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.utils.trading.TradingUtils
import java.math.BigDecimal
import java.math.MathContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ListenPositionCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager,
    private val resourcesInteractor: IResourcesInteractor,
    private val positionsDataContract: PositionsDataContract
) : FilteringHandlerToFlow<PositionCommand.ListenPosition, PositionCommand, PositionEvent>(
    PositionCommand.ListenPosition::class
) {
    /**
     * Returns a mapped flow, so nothing is computed until the caller collects it. Every later
     * metrics emission then yields a fresh event, which lets the screen follow price and profit
     * changes.
     */
    override suspend fun handleCommand(command: PositionCommand.ListenPosition): Flow<PositionEvent> {
        return financialMetricsManager.financialMetricsFlow
            .map { financialMetrics ->
                val openPosition = financialMetrics.openPositions[command.positionId]

                // When the metrics hold no entry for this id, the handler emits Empty rather than
                // failing and keeps mapping later emissions.
                if (openPosition == null) {
                    PositionEvent.Empty
                } else {
                    val position = openPosition.position
                    val orderType = position.type
                    val orderTypeStringRes = TradingUtils.orderTypeToStringRes(orderType)

                    // A missing profit gives empty profit text and a sign of 0, and a missing
                    // current price gives empty text. The edit step is 10 raised to minus the
                    // digits, computed in DECIMAL64, so 5 digits give 0.00001 and 2 digits give
                    // 0.01, the same precision the formatted prices use.
                    PositionEvent.UpdatePosition(
                        positionUi = PositionState.PositionUi(
                            positionId = position.id,
                            isBuy = orderType.isBuy(),
                            type = "${resourcesInteractor.getString(orderTypeStringRes)} ${position.symbol.value.normalizeSymbol()}",
                            profit = openPosition.profit?.getFormattedSignedMoneyFormatted().orEmpty(),
                            profitSign = openPosition.profit?.signum() ?: 0,
                            openPrice = position.openPrice.getFormattedFixed(openPosition.digits.toInt()),
                            currentPrice = openPosition.currentPrice?.getFormattedFixed(openPosition.digits.toInt())
                                .orEmpty(),
                            bid = openPosition.bid,
                            ask = openPosition.ask,
                            currentProfit = openPosition.profit,
                            volume = position.volume.getFormattedFixed(),
                            swap = position.swap.getFormattedSignedMoneyFormatted(),
                            openTime = positionsDataContract.dateFormat.format(position.openTime.getDate()),
                        ),
                        position = position,
                        editTab = PositionState.EditPositionTab(
                            step = 10.toBigDecimal().pow(-openPosition.digits.toInt(), MathContext.DECIMAL64),
                            lossSwitch = position.stopLoss.signum() != 0,
                            lossText = TextFieldValue(
                                text = if (position.stopLoss.signum() != 0) {
                                    // A stop loss of zero, at any scale, counts as unset, which
                                    // leaves the switch off and the field empty. Otherwise the
                                    // price is shown at the instrument's digits.
                                    position.stopLoss.getFormattedFixed(openPosition.digits.toInt())
                                } else ""
                            ),
                            profitSwitch = position.takeProfit.signum() != 0,
                            profitText = TextFieldValue(
                                text = if (position.takeProfit.signum() != 0) {
                                    position.takeProfit.getFormattedFixed(openPosition.digits.toInt())
                                } else ""
                            )
                        ),
                        partialCloseTab = instrumentPartialCloseTab(
                            instrument = command.instrument,
                            position = position
                        )
                    )
                }
            }
    }

    // Partial close is only offered when the position volume exceeds the instrument's minimum lot
    private fun instrumentPartialCloseTab(
        instrument: InstrumentResponse,
        position: PositionResponse
    ): PositionState.PartialCloseTab? {
        // The minimum lot becomes a BigDecimal, so the comparison with the position volume uses
        // compareTo, which ignores scale and treats 0.10 as equal to 0.1.
        val lotsMin = instrument.lotsMinDivided.toBigDecimal()
        val lotsStep = instrument.volumeStepDivided

        // For a minimum of 0.01 and a step written as 0.01, a volume of 0.01 gives null. A volume
        // of 0.05 gives a tab from 0.01 to 0.05 with 2 digits, counted from the characters after
        // the step's decimal point, and the field prefilled with 0.01.
        return if (position.volume <= lotsMin) null
        else PositionState.PartialCloseTab(
            step = lotsStep.toBigDecimal(),
            minVolume = lotsMin,
            maxVolume = position.volume,
            digits = lotsStep.toString().substringAfter('.').length,
            volumeField = TextFieldValue(lotsMin.getFormattedFixed(lotsStep.toString().substringAfter('.').length))
        )
    }
}

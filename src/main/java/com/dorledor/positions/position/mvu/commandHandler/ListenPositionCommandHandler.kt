package com.dorledor.positions.position.mvu.commandHandler

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.formatFixedDecimal
import com.pellaza.archBase.extensions.formatSignedMoneyDecimal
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
     * Emits one event for each metrics update until the flow stops being collected.
     */
    override suspend fun handleCommand(command: PositionCommand.ListenPosition): Flow<PositionEvent> {
        return financialMetricsManager.getFinancialMetricsFlow()
            .map { financialMetrics ->
                val openPosition = financialMetrics.openPositions[command.positionId]

                // A position missing from openPositions yields Empty rather than an error, so
                // updates after a close leave the state unchanged.
                if (openPosition == null) {
                    PositionEvent.Empty
                } else {
                    val position = openPosition.position
                    val orderType = position.type
                    val orderTypeStringRes = TradingUtils.orderTypeToStringRes(orderType)

                    // digitsToPrice is 10^-digits, the smallest price increment. For example, 5
                    // digits gives 0.00001.
                    PositionEvent.UpdatePosition(
                        positionUi = PositionState.PositionUi(
                            id = position.id,
                            isBuy = orderType.isBuy(),
                            type = "${resourcesInteractor.getString(orderTypeStringRes)} ${position.symbol.normalizeSymbol()}",
                            profit = openPosition.profit?.formatSignedMoneyDecimal(allowZero = true).orEmpty(),
                            profitSign = openPosition.profit?.signum() ?: 0,
                            openPrice = position.openPrice.formatFixedDecimal(openPosition.digits.toInt()),
                            currentPrice = openPosition.currentPrice?.formatFixedDecimal(openPosition.digits.toInt())
                                .orEmpty(),
                            stopLoss = openPosition.stopLossPrice,
                            takeProfit = openPosition.takeProfitPrice,
                            volume = position.volume.formatFixedDecimal(),
                            swap = position.swap.formatSignedMoneyDecimal(allowZero = false),
                            openTime = positionsDataContract.getDateFormat().format(position.openTime.toDate()),
                            originalOpenPrice = position.openPrice
                        ),
                        position = position,
                        editTab = PositionState.EditPositionTab(
                            digitsToPrice = 10.toBigDecimal().pow(-openPosition.digits.toInt(), MathContext.DECIMAL64),
                            stopLossSwitch = position.stopLoss != BigDecimal.ZERO,
                            stopLossPrice = TextFieldValue(
                                text = if (position.stopLoss != BigDecimal.ZERO) {
                                    // A stop loss equal to BigDecimal.ZERO counts as unset, which
                                    // leaves the switch off and the field empty. Otherwise the
                                    // price is shown at the instrument's digits.
                                    position.stopLoss.formatFixedDecimal(openPosition.digits.toInt())
                                } else ""
                            ),
                            takeProfitSwitch = position.takeProfit != BigDecimal.ZERO,
                            takeProfitPrice = TextFieldValue(
                                text = if (position.takeProfit != BigDecimal.ZERO) {
                                    // Same rule as the stop loss: zero means no take profit, and
                                    // any other value is shown at the instrument's digits.
                                    position.takeProfit.formatFixedDecimal(openPosition.digits.toInt())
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
        val lotsMin = instrument.lotsMinDivided.toBigDecimal()
        val lotsStep = instrument.volumeStepDivided

        // A volume equal to the minimum also gets no tab, because closing part of it would leave
        // less than one minimum lot. lotsDigits counts the characters after the step's decimal
        // point. For example, a step of 0.01 gives 2, so a minimum of 0.01 is shown as "0.01".
        return if (position.volume <= lotsMin) null
        else PositionState.PartialCloseTab(
            lotsStep = lotsStep.toBigDecimal(),
            lotsMin = lotsMin,
            volume = position.volume,
            lotsDigits = lotsStep.toString().substringAfter('.').length,
            lotsValue = TextFieldValue(lotsMin.formatFixedDecimal(lotsStep.toString().substringAfter('.').length))
        )
    }
}

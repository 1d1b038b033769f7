package com

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for processing [Effect.ShowTrade] and emitting [Action]s.
 * This class orchestrates the flow of calling [EditPositionUseCase] and mapping its results to [Action]s.
 *
 * @property effect The effect containing parameters for the trade execution.
 * @property handler The command handler that provides the use case.
 */
class EditPositionCommandCollector(
    private val effect: Effect.ShowTrade,
    private val handler: EditPositionCommandHandler
) {
    private val useCase = handler.useCase

    /**
     * Emits the mode before calling the use case, so the mode is set before any result arrives.
     * Each call emits exactly two actions.
     */
    suspend fun collect(collector: FlowCollector<Action>) {
        collector.emit(
            Action.SetMode(
                mode = effect.mode
            )
        )

        val result = useCase(
            effect.symbol,
            effect.accountId,
            TimeInForce.fromOrderSide(effect.orderSide),
            effect.positionId,
            effect.takeProfit,
            effect.stopLoss,
            effect.isTakeProfitEnabled,
            effect.isStopLossEnabled,
            false,

            false,
            effect.mode
        )

        // Both result kinds carry the effect's mode. A flag result also carries whether stop loss
        // was enabled.
        val action = when (result) {
            is EditPositionUseCase.Result.Message -> {
                Action.SetMessage(result.isError, effect.mode, result.message)
            }
            is EditPositionUseCase.Result.Flag -> {
                Action.SetFlag(
                    result.message,
                    result.isSuccess,
                    result.isPartial,
                    effect.mode,
                    effect.isStopLossEnabled
                )
            }
        }
        
        collector.emit(action)
    }
}

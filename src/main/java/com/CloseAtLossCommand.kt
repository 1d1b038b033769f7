/*
 * Checks a close-at-loss price for a position and emits at most one action into the collector. A
 * missing open or close price, a volume that does not convert to a decimal, or a skipped
 * validation ends without emitting. A validation error emits SyncTime carrying its message and
 * details; otherwise a preview is built from the account, quotes and margin and emitted as
 * UpdateQuantity.
 */
package com

class CloseAtLossCommand(
    private val params: InstrumentCommand.ValidateCloseAtLoss,
    private val handler: CloseAtLossCommandHandler
) : suspend (FlowCollector<Action>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Action>) {
        val price = params.openPrice ?: return
        val lossPrice = params.closePrice ?: return
        val volume = DecimalConverter.toDecimal(params.volume) ?: return
        val orderRunner = OrderValidator.validateStopLossOrder(
            params.instrument,
            price,
            lossPrice,
            params.isBuy,
            params.currentPrice,
            handler.limits
        )
        // Skipped means nothing to report, so the collector receives no action.
        if (orderRunner is ValidationResult.ValidationSkipped) {
            return
        }
        if (orderRunner is ValidationResult.ValidationError) {
            flowCollector.emit(
                Action.SyncTime(orderRunner.message, orderRunner.details, params.positionId, params.isPending)
            )
            return
        }
        // A null preview also ends silently, so a valid price that cannot be previewed leaves the
        // UI unchanged.
        val orderPreview = OrderValidator.buildOrderPreview(
            handler.dependencies.account.provider.invoke(),
            params.instrument,
            price,
            lossPrice,
            volume,
            params.isBuy,
            handler.quotes,
            params.margin
        ) ?: return
        flowCollector.emit(
            Action.UpdateQuantity(
                params.positionId,
                orderPreview.amount,
                orderPreview.digits,
                orderPreview.price,
                orderPreview.total,
                params.isPending
            )
        )
    }
}

/*
 * Runs one of four fixed actions on a stored target, chosen by an integer kind, as a no-argument
 * function; the target must have the type that kind casts to, or the call throws.
 */
package com

class ActionThunk(
    private val target: Any,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val vm = target as EventHandler
                vm.dispatch(FlagBase.SetEnabled(true))
                return Unit

            }
            // Returns a combined state built from the fullscreen visibility flag and the
            // repository's metrics flow, merged by the view model's mergeState.
            1 -> {
                val vm = target as MetricsWidgetViewModel

                return combineState(
                    vm.isFullscreenVisible,
                    vm.repository.metricsFlow(),
                    vm::mergeState
                )
            }
            2 -> {
                val vm = target as ValueState<Boolean>
                vm.value = false
                return Unit
            }
            else -> {
                val editPosition = target as EditPositionState.ApplyChanges
                val order = editPosition.order
                val editPositionTab = editPosition.editPositionTab
                val positionId = editPosition.position.id
                return "ApplyChanges: order=$order, editPositionTab=$editPositionTab, positionId=$positionId"
            }
        }
    }
}

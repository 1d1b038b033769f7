/*
 * Turns each ChartAction into chart operations. Most branches fetch the chart model from host,
 * send a JavaScript command through its jsEvaluator, and then write the matching flag into
 * drawingStateFlow so observers see the state the web chart was told to adopt. SelectCursor and
 * SetChartMode go only through host.updateIndicator, and ShowIndicators also calls
 * host.setDrawingsVisible. When getChartModel returns null, model-based actions are dropped
 * without any error. invoke forwards to handle, so the handler can also be used as a plain
 * function consumer.
 */
package com

import kotlinx.coroutines.flow.update

class ChartActionHandler(@JvmField val host: ChartController) :
    AbstractEventHandler<ChartAction>(), ActionConsumer<ChartAction> {

    /**
     * Read once from host when the handler is built. The ShowIndicators branch uses it for
     * fallback values when the event leaves a field null.
     */
    @JvmField
    val defaults = host.combinedState

    /**
     * Builds handlers lazily from a provider of the controller.
     */
    @GeneratedFactory
    class ChartActionHandlerFactory constructor(
        chartControllerProvider: DependencyProvider<ChartController>
    ) : Provider<ChartActionHandler> {
        @JvmField
        val provider: Provider<ChartController> = chartControllerProvider

        /**
         * Every call asks the provider for a controller and returns a new handler bound to it.
         */
        override fun invoke() =
            ChartActionHandler(
                provider.invoke()
            )
    }

    override fun handle(event: ChartAction) {
        when (event) {
            is ChartAction.StayInDrawingMode -> {
                val chartModel = host.getChartModel()
                if (chartModel != null) {
                    // The JavaScript call is made before the flag changes. isTipClosed is toggled
                    // rather than set, so two of these events in a row return it to its starting
                    // value.
                    chartModel.jsEvaluator?.invoke("stayInDrawingModeAction()", null)
                    chartModel.apply {
                        drawingStateFlow.update { state ->
                            state.copy(isTipClosed = !state.isTipClosed)
                        }
                    }
                }
            }
            is ChartAction.SelectCursor -> {
                // Puts host into the CURSOR state with the enabled flag false.
                host.updateIndicator(State.CURSOR, false)
            }
            is ChartAction.SetDrawingTool -> {
                val tool = event.tool
                host.getChartModel()?.selectLineTool(tool)
            }
            is ChartAction.RemoveAllDrawings -> {
                host.getChartModel()?.jsEvaluator?.invoke("removeAllDrawings()", null)
            }
            is ChartAction.ToggleHideDrawings -> {
                host.getChartModel()?.apply {
                    // Reads the current flag and inverts it. The drawing layer is changed before
                    // the state flow, so anyone observing the flow sees a value the layer already
                    // has.
                    val state = drawingStateFlow.value.isDrawingEnabled

                    val value = !state
                    drawingLayer.setDrawingEnabled(value)
                    drawingStateFlow.update { prev ->
                        prev.copy(isDrawingEnabled = value)
                    }
                }
            }
            is ChartAction.ToggleLineLock -> {
                host.getChartModel()?.apply {
                    // Inverts the current lock. For example, false here produces the command
                    // "setLineLock(true)" and stores isLineLocked = true.
                    val state = drawingStateHolder.value.isLineLocked
                    val value = !state
                    val js = "setLineLock(${value})"
                    jsEvaluator?.invoke(js, null)
                    val flow = drawingStateFlow
                    flow.update { prev ->
                        prev.copy(isLineLocked = value)
                    }
                }
            }

            is ChartAction.RemoveAllStudies -> {
                host.getChartModel()?.jsEvaluator?.invoke("window.tvWidget.activeChart().removeAllStudies()", null)
            }
            is ChartAction.ShowIndicators -> {
                // Each null field of the event falls back to the drawingState of defaults. For
                // example, isShowDrawings = null with a default of true resolves to true.
                val showDrawings = event.isShowDrawings ?: defaults.drawingState().isShowDrawings
                val showOrders = event.isShowOrders ?: defaults.drawingState().isShowOrders
                // Drawings and orders visibility goes through host even when there is no chart
                // model. The indicators part below only runs when a model exists.
                host.setDrawingsVisible(showDrawings, showOrders)

                val showIndicators = event.isShowIndicators ?: defaults.drawingState().isShowIndicators
                host.getChartModel()?.apply {
                    val js = "showIndicators(${showIndicators});"
                    jsEvaluator?.invoke(js, null)
                    val flow = drawingStateFlow
                    flow.update { prev ->
                        prev.copy(isShowIndicators = showIndicators)
                    }
                }
            }

            is ChartAction.SetMagnetMode -> {
                val magnetMode = event.value
                host.getChartModel()?.apply {
                    // Only DISABLED counts as hidden, and every other mode is sent with visible =
                    // true together with its own value.
                    val visible = magnetMode != MagnetMode.DISABLED
                    val js = "setMagnetMode(${visible}, ${magnetMode.value})"
                    jsEvaluator?.invoke(js, null)
                    val flow = drawingStateFlow
                    flow.update { prev ->
                        prev.copy(currentMagnetMode = magnetMode)
                    }
                }
            }

            is ChartAction.RemoveAll -> {
                // Combines RemoveAllDrawings and RemoveAllStudies. getChartModel is called once
                // per command, and each result is null-checked on its own.
                host.getChartModel()?.jsEvaluator?.invoke("removeAllDrawings()", null)
                host.getChartModel()?.jsEvaluator?.invoke("window.tvWidget.activeChart().removeAllStudies()", null)
            }
            is ChartAction.SetChartMode -> {
                // Passes the event's tool and enabled flag straight through to host.
                host.updateIndicator(event.tool, event.isEnabled)
            }
        }
    }

    /**
     * ActionConsumer entry point; it behaves exactly like handle.
     */
    override fun invoke(event: ChartAction) {
        handle(event)
    }
}

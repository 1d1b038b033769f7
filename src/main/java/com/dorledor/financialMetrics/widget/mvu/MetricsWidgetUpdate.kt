package com.dorledor.financialMetrics.widget.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class MetricsWidgetUpdate @Inject constructor() : Update<MetricsWidgetState, MetricsWidgetEvent, MetricsWidgetCommand, MetricsWidgetEffect> {
    override fun update(
        state: MetricsWidgetState,
        event: MetricsWidgetEvent,
    ): Next<MetricsWidgetState, MetricsWidgetCommand, MetricsWidgetEffect> {
        // Exhaustive over both sealed hierarchies, so every new event type must be handled here.
        return when (event) {
            is MetricsWidgetEvent.Init -> Next(state = state, commands = MetricsWidgetCommand.InitMetricsWidget)
            is MetricsWidgetEvent.UpdateState -> Next(state = event.state)
            is MetricsWidgetEvent.UpdateVisible -> Next(
                state = state.copy(showWidget = false),
            )

            MetricsWidgetUiEvent.AddFundsClick -> {
                // The destination comes from the current isDemoAccount; state is left unchanged.
                val effect: MetricsWidgetEffect = if (state.isDemoAccount) {
                    MetricsWidgetEffect.NavigateToAddDemoFunds
                } else {
                    MetricsWidgetEffect.NavigateToAddFunds
                }
                Next(state = state, effects = effect)
            }

            // Leaves showWidget as is and only emits the command.
            MetricsWidgetUiEvent.ToggleWidgetVisibleClick -> {
                Next(state = state, commands = MetricsWidgetCommand.ToggleWidgetVisible)
            }

            is MetricsWidgetUiEvent.ParameterInformationSheetShown -> Next(state = state)
        }
    }
}

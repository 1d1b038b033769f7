/*
 * Builds the chart sheet's MVU store and binds it to the ViewModel's scope. The initial height
 * comes from the chart settings repo reached through the command handler, the update is wrapped so
 * the analytics observer sees each transition, and that one handler runs commands. The observer's
 * fields are filled from SavedStateHandle while the store is built, before any event can reach it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.tradingViewChart.sheet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetCommand
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEffect
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEffectHandler
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEvent
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetState
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetUpdate
import com.dorledor.tradingViewChart.sheet.mvu.commandHandler.ChartSheetCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ChartSheetViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: ChartSheetUpdate,
    commandHandler: ChartSheetCommandHandler,
    eventObserver: ChartSheetAnalyticsObserver,
    val effectHandler: ChartSheetEffectHandler,
) : ViewModel() {
    val store = Store<ChartSheetState, ChartSheetEvent, ChartSheetEvent, ChartSheetCommand, ChartSheetEffect>(
        initialState = ChartSheetState(heightDp = commandHandler.chartSettingsRepo.availableChartHeight),
        update = Update.withObserver(
            update,
            eventObserver.apply {
                // requireNotNull throws IllegalArgumentException if either key is absent, so
                // ViewModel creation fails unless both arguments are supplied.
                analyticsContext = requireNotNull(handle.get<String>("key_analytics_context"))
                analyticsScreen = requireNotNull(handle.get<String>("key_analytics_screen"))
            },
        ),
        commandHandlers = listOf(commandHandler)
    ).apply { bindScope(scope = viewModelScope as CloseableCoroutineScope) }

    companion object
}

/*
 * Builds the full-screen chart's state store from navigation arguments and starts it. The store's
 * initial state takes the instrument symbol, digit count and selected resolution from the saved
 * state. The store also gets the update function and three command handlers, is bound to the view
 * model's coroutine scope and is sent an Init event right away. The effect handler is only held
 * and exposed, so code outside the store can route effects to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.tradingViewChart.fullScreenChart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartCommand
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEffect
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEffectHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEvent
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartState
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartUpdate
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.InitFullScreenChartCommandHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.ListenQuotesCommandHandler
import com.dorledor.tradingViewChart.fullScreenChart.mvu.commandHandler.SetFullScreenChartChartTypeCommandHandler
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class FullScreenChartViewModel @Inject constructor(
    handle: SavedStateHandle,
    update: FullScreenChartUpdate,
    initHandler: InitFullScreenChartCommandHandler,
    listenQuotesHandler: ListenQuotesCommandHandler,
    setChartTypeHandler: SetFullScreenChartChartTypeCommandHandler,
    effectHandler: FullScreenChartEffectHandler
) : ViewModel(){

    /**
     * requireNotNull throws IllegalArgumentException when instrument_symbol, digits or
     * selected_resolution is missing or null, so the view model cannot be created without all
     * three arguments.
     */
    val store = requireNotNull(handle.get<String>("instrument_symbol")).let { instrument ->
        Store<FullScreenChartState, FullScreenChartEvent, FullScreenChartEvent, FullScreenChartCommand, FullScreenChartEffect>(
                initialState = FullScreenChartState(
                    instrument = instrument,
                    digits = requireNotNull(handle.get<Int>("digits")),
                    selectedResolution = requireNotNull(handle.get<TradingViewConfiguration.Resolution>("selected_resolution")),
                ),
                update = update,
                commandHandlers = listOf(initHandler, listenQuotesHandler, setChartTypeHandler)
            )
            .apply {
                // The cast names viewModelScope's internal type, which the file-level suppression
                // at the top makes reachable.
                bindScope(viewModelScope as CloseableCoroutineScope)
                // Sent after bindScope. The update answers Init with the Init command for the
                // handlers, and it reads the symbol from the state rather than from this event.
                send(FullScreenChartEvent.Init(instrument))
            }
    }

    /**
     * Kept as a public property for code holding the view model; the store itself is not given
     * this handler.
     */
    val effectHandler: FullScreenChartEffectHandler = effectHandler

    companion object
}

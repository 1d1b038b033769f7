/*
 * Holds the MVU Store for the metrics widget and builds it once, when the view model is created.
 * The initial state is copied from the command handler's current state flow value. The analytics
 * names are read from SavedStateHandle and assigned to the observer, which wraps the update
 * function. The store is then bound to viewModelScope and receives Init. The file-level
 * suppressions allow the internal CloseableCoroutineScope type to be referenced.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.financialMetrics.widget

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetCommand
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEffect
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEffectHandler
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEvent
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUpdate
import com.dorledor.financialMetrics.widget.mvu.commandHandler.MetricsWidgetCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MetricsWidgetViewModel
@Inject
constructor(
    handle: SavedStateHandle,
    update: MetricsWidgetUpdate,
    handler: MetricsWidgetCommandHandler,
    val analyticsObserver: MetricsWidgetAnalyticsObserver,
    val effectHandler: MetricsWidgetEffectHandler,
) : ViewModel() {
    val store: Store<MetricsWidgetState, MetricsWidgetEvent, MetricsWidgetEvent, MetricsWidgetCommand, MetricsWidgetEffect> =
        run {
            // The handler's current state becomes the initial state.
            val initialState = handler.stateFlow.value

            // requireNotNull throws IllegalArgumentException if the key is absent, for example
            // when the view model is created without the extras from rememberWidgetController.
            val analyticsContextName: String = requireNotNull(handle[KEY_ANALYTICS_CONTEXT_NAME])
            // The names are set before the Store exists and before Init is sent, so the observer
            // has them from the first event.
            analyticsObserver.contextName = analyticsContextName
            val analyticsScreenName: String = requireNotNull(handle[KEY_ANALYTICS_SCREEN_NAME])
            analyticsObserver.screenName = analyticsScreenName

            Store(
                initialState = initialState,
                // update, дополненный наблюдателем аналитики
                update = Update.withObserver(update, analyticsObserver),
                commandHandlers = listOf(handler),
            ).also { store ->
                store.bindScope(viewModelScope as CloseableCoroutineScope)
                // Init is sent only after the scope is bound.
                store.send(MetricsWidgetEvent.Init)
            }
        }

    // Ключи аргументов аналитики в SavedStateHandle
    companion object {
        /**
         * The same constants are used as bundle keys in rememberWidgetController.
         */
        const val KEY_ANALYTICS_CONTEXT_NAME = "key_analytics_context"
        const val KEY_ANALYTICS_SCREEN_NAME = "key_analytics_screen"
    }
}

/*
 * Creates a MetricsWidgetController for a composable and wires it to that composable's lifecycle.
 * In previews it returns a controller with no view model. Otherwise it passes the analytics
 * context and screen names to the Hilt view model as default arguments, which
 * MetricsWidgetViewModel then reads from its SavedStateHandle. While the lifecycle is at least
 * STARTED, it collects the store's effects and forwards each one to the view model's effect
 * handler.
 */
package com.dorledor.financialMetrics.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorledor.financialMetrics.widget.MetricsWidgetViewModel.Companion.KEY_ANALYTICS_CONTEXT_NAME
import com.dorledor.financialMetrics.widget.MetricsWidgetViewModel.Companion.KEY_ANALYTICS_SCREEN_NAME
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEffect
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel

/**
 * Создать и подключить виджет-контроллер к lifecycle элемента, используя его viewModel
 */
@Composable
fun rememberWidgetController(contextName: String, screenName: String): MetricsWidgetController {
    // In preview and inspection mode, Hilt is skipped, so no view model or effect collection
    // exists.
    if (LocalInspectionMode.current) {
        return remember { WidgetControllerImpl(null) }
    }

    val extras =
        bundleOf(
            KEY_ANALYTICS_CONTEXT_NAME to contextName,
            KEY_ANALYTICS_SCREEN_NAME to screenName,
        )
    // These extras reach SavedStateHandle, where MetricsWidgetViewModel requires both keys to be
    // present.
    val metricsWidgetViewModel: MetricsWidgetViewModel = hiltViewModel(defaultArguments = extras)

    val effects = metricsWidgetViewModel.store.effects
    val handleEffect: suspend (MetricsWidgetEffect) -> Unit = metricsWidgetViewModel.effectHandler::handleEffect

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on owner and handler, so a new owner or view model restarts collection.
    LaunchedEffect(lifecycleOwner, handleEffect) {
        // Collection is cancelled below STARTED and restarted on return, so effects are handled
        // only while the screen is visible.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            effects.collect {
                handleEffect(it)
            }
        }
    }

    // A new controller is created only when the view model instance changes.
    return remember(metricsWidgetViewModel) {
        WidgetControllerImpl(metricsWidgetViewModel)
    }
}

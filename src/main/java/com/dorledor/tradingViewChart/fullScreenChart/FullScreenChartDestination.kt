package com.dorledor.tradingViewChart.fullScreenChart

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.findActivity
import com.dorledor.tradingViewChart.fullScreenChart.mvu.FullScreenChartEffect
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets the destination be saved and restored, so every constructor property must be
 * parcelable.
 */
@Parcelize
class FullScreenChartDestination(
    val instrumentSymbol: String,
    val resolution: TradingViewConfiguration.Resolution,
    val digits: Int,
) : RegularDestination {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Runs once per entry into composition. It saves the requested orientation, allows free
        // rotation, and restores the saved value on leaving.
        DisposableEffect(Unit) {
            val activity = context.findActivity()
            // Without an activity there is nothing to restore, but the block must still return an
            // onDispose.
            if (activity == null) {
                onDispose {}
            } else {
                val originalOrientation = activity.requestedOrientation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                onDispose {
                    activity.requestedOrientation = originalOrientation
                }
            }
        }
        // These keys must match the names the view model reads from its default arguments.
        val chartViewModel =
            hiltViewModel<FullScreenChartViewModel>(
                defaultArguments =
                    bundleOf(
                        "instrument_symbol" to instrumentSymbol,
                        "selected_resolution" to resolution,
                        "digits" to digits,
                    ),
            )

        val effectHandler: suspend (FullScreenChartEffect) -> Unit = chartViewModel.effectHandler::handleEffect
        val lifecycleOwner = LocalLifecycleOwner.current
        // Effects are collected only while STARTED. Collection stops on STOP and resumes on START,
        // and restarts if the owner or handler changes.
        LaunchedEffect(lifecycleOwner, effectHandler) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                chartViewModel.store.effects.collect { effect -> effectHandler(effect) }
            }
        }
        val uiState by chartViewModel.store.state.collectAsStateWithLifecycle()
        Content(
            state = uiState,
            actionCallback = chartViewModel.store::dispatch,
        )
    }
}

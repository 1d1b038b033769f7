/*
 * Hosts a TradingView chart inside a TradingWebView within Compose, wiring it to a
 * TradingViewChartController. The factory takes the WebView that the holder still references, or
 * builds a new one, detaches it from any old parent and hands it to the controller's initialize.
 * Each recomposition runs update, which pushes symbol, resolution, orders and theme into the
 * controller's bridge. When the render process dies, the bridge and WebView are released and a
 * flag removes the view. After two seconds the flag clears and the factory builds the chart again.
 */
package com.dorledor.utils.tradingView.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.dorledor.utils.tradingView.TradingWebView
import com.dorledor.utils.tradingView.models.TradingViewChartInitialConfiguration
import com.dorledor.utils.tradingView.models.TradingViewConfiguration
import com.dorledor.utils.tradingView.models.TradingViewOrder
import com.dorledor.utils.tradingView.models.TradingViewOrders
import com.dorledor.utils.tradingView.models.value
import com.dorledor.utils.tradingView.utils.TradingViewChartController
import com.dorledor.utils.tradingView.utils.TradingWebViewHolder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.seconds

/**
 * colorOverrides must not be null, because both factory and update dereference it with !!.
 */
@SuppressLint
@Composable
fun TradingViewChart(
    symbol: String,
    description: String,
    resolution: TradingViewConfiguration.Resolution,
    pricePrecision: Int,
    holder: TradingWebViewHolder,
    controller: TradingViewChartController,
    modifier: Modifier?,
    orders: ImmutableList<TradingViewOrder>?,
    colorOverrides: TradingViewChartInitialConfiguration.ColorOverrides?,
    darkTheme: Boolean,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the controller is registered as a lifecycle observer once per entry into
    // composition and removed when the chart leaves it.
    DisposableEffect(Unit) {
        lifecycleOwner.lifecycle.addObserver(controller)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(controller)
            // A removed observer gets no onStop, so a chart that leaves while started stops here;
            // the observer added on return starts it again.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) controller.onStop(lifecycleOwner)
        }
    }

    // Remembered across recompositions; true means the render process died and the chart is being
    // held off before a rebuild.
    val errorWasCaughtState = remember { mutableStateOf(false) }
    // While the flag is true, no AndroidView is composed, so the crashed view leaves the
    // hierarchy.
    if (errorWasCaughtState.value) {
        // Recreate the chart after a short pause once the render process has gone
        LaunchedEffect(Unit) {
            delay(2.seconds)
            // Clearing the flag recomposes into the else branch, and the factory runs again. The
            // holder's reference was cleared, so a fresh TradingWebView is built.
            errorWasCaughtState.value = false
        }
    } else {
        // The factory runs only when the view enters composition. It reuses the holder's WebView
        // while that is still reachable, and removeAllViews on the old parent lets it be attached
        // here again.
        AndroidView(factory = {
            val webView = holder.webViewRef.get()
                ?: TradingWebView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Held weakly so the holder does not keep a discarded view alive, while a
                    // later factory call can still reuse a live one.
                    holder.webViewRef = WeakReference(this)
                }

            (webView.parent as? ViewGroup)?.removeAllViews()
            TradingViewChartController.initialize(
                controller = controller,
                webView = webView,
                symbol = symbol,
                description = description,
                pricePrecision = pricePrecision,
                resolution = resolution,
                isDarkTheme = darkTheme,
                overrides = LinkedHashMap(colorOverrides!!.toOverrideMap())
            )
            webView.setBackgroundColor(Color(colorOverrides.backgroundColor).toArgb())
            webView.setOnTouchListener { _, _ ->
                webView.parent.requestDisallowInterceptTouchEvent(true)
                // Returning false leaves the gesture to the WebView, and the parent is told not to
                // intercept it, so scrolling containers do not take chart drags.
                false
            }

            // Release the crashed WebView and its bridge, then show nothing until the retry
            webView.onRenderProcessGone = { _ ->
                holder.webViewRef.clear()
                controller.webViewRef?.get()?.removeJavascriptInterface("JsTradingViewBridge")
                controller.webViewRef?.clear()
                controller.bridge?.let { bridge ->
                    bridge.scope = null
                    // With the bridge and its evaluator cleared and controller.bridge set to null,
                    // update's bridge calls do nothing until a new view is initialized.
                    bridge.jsEvaluator = null
                }
                controller.bridge = null
                controller.coroutineContext.cancel()
                controller.mutableReady.value = false
                webView.destroy()

                errorWasCaughtState.value = true
                true
            }
            webView
        }, modifier = modifier ?: Modifier, update = { view: TradingWebView? ->
            // mirror referenced values into the View
            controller.updateSymbol(pricePrecision = pricePrecision, symbol = symbol, description = description)
            controller.bridge?.jsEvaluator?.invoke("window.tvWidget.activeChart().setResolution('${resolution.value}')")
            controller.bridge?.ordersState?.value = TradingViewOrders(orders.orEmpty())
            controller.bridge?.let { jsBridge ->
                val theme = if (darkTheme) "dark" else "light"
                // Map plus lets colorOverrides win on shared keys. For example, existing {a to 1}
                // plus {a to 2, b to 3} gives {a to 2, b to 3}.
                val next = jsBridge.configuration
                    .copy(
                        initialConfiguration = jsBridge.configuration.initialConfiguration.copy(
                            theme = theme,
                            overrides = jsBridge.configuration.initialConfiguration.overrides + colorOverrides!!.toOverrideMap()
                        )
                    )
                // The copy is compared by equality, so the theme is applied again only when theme
                // or overrides actually changed, not on every recomposition.
                if (next != jsBridge.configuration) {
                    jsBridge.themeAppliedState.value = false
                    // Stored before applyTheme, so the next update compares against this
                    // configuration and does not apply it twice.
                    jsBridge.configuration = next
                    jsBridge.applyTheme()
                }
            }
        }
        )
    }
}

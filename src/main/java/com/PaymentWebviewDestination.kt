/*
 * Describes a serializable screen that hosts a billing WebView. Its constructor fields choose
 * deposit or withdrawal, payment code, wallets and retry, and buildUrl turns them into an https
 * URL under /billing. rememberPaymentWebview gets its WebViewState from a WarmUpStates map shared
 * with PreloadWebview, from the back stack, or by creating one, then routes its events and back
 * presses to PaymentWebviewViewModel. PreloadWebview composes a hidden instance early so the
 * shared map is filled before the real screen asks for it. WarmUpWebview loads a warmup page once
 * and drops its WebView after loading finishes.
 */
package com

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.dorledor.paymentWebview.main.PaymentWebviewDestination")
class PaymentWebviewDestination(
    val isDeposit: Boolean,
    val psCode: String? = null,
    val withWalletsSuffix: Boolean = false,
    val transactionId: Long? = null,
    val retryReason: String? = null,
) : DestinationContent() {

    /** WebView states created ahead of time by [PreloadWebview], or null if preloading is not used */
    @Transient
    var pendingState: WarmUpStates? = null

    /**
     * Transient, so it is not serialized and starts at false again after deserialization; it
     * drives the visibility of the bottom sheet in Content.
     */
    @Transient val showLoader = mutableStateOf(false)
    /**
     * PreloadWebview reads this flag, and once it is true the hidden preload box leaves
     * composition.
     */
    @Transient val isInitialized = mutableStateOf(false)

    override fun copy(): PaymentWebviewDestination =
        PaymentWebviewDestination(isDeposit, psCode = psCode, withWalletsSuffix = withWalletsSuffix)

    @Composable
    override fun Content() {
        // The cast throws if the composition's context is not an Activity.
        val activity = LocalContext.current as Activity
        val appHolder = rememberAppState()
        val vm: PaymentWebviewViewModel = viewModel()

        Scaffold(
            topBar = { TopBar(activity, vm, appHolder) },
        ) { padding ->
            Body(padding)
        }

        // The sheet is shown while showLoader is true, and dismissing it sets the flag back to
        // false.
        AppBottomSheet(
            isVisible = showLoader.value,
            onDismiss = { showLoader.value = false },
        ) {
            SheetContent(appHolder)
        }
    }

    @Composable
    override fun rememberPaymentWebview(appHolder: WebviewViewModel): WebViewState {
        val game = buildUrl(
            isDeposit,
            appHolder.appConfig.domain,
            appHolder.appConfig.isPreloadingEnabled,
            false,
            psCode,
            withWalletsSuffix,
            transactionId,
            retryReason,
        ).toString()
        val warmState = pendingState

        val vm: PaymentWebviewViewModel = viewModel()
        val appHolderState = rememberAppState()

        // With preloading: reuse the pending state first, then a state already kept in the back stack
        val web = if (!appHolder.appConfig.isPreloadingEnabled) {
            // Without preloading, each composition lifetime creates its own WebView state.
            createPaymentWebview(game, appHolder, vm)
        } else if (warmState != null) {
            // The first destination to reach this key creates and stores the state, and any later
            // destination sharing the same WarmUpStates reuses it. This lets the real screen take
            // over the WebView built by PreloadWebview.
            warmState.states.getOrPut("paymentWebViewState") {
                createPaymentWebview(game, appHolder, vm)
            } as WebViewState
        } else {
            remember {
                // Searches from the top of the back stack, so the most recently pushed
                // WebViewState wins. The result is remembered, so it is searched only once per
                // composition lifetime.
                appHolderState.navigator.backStack.value.asReversed().asSequence()
                    .mapNotNull { it as? WebViewState }
                    .firstOrNull()
            } ?: createPaymentWebview(game, appHolder, vm)
        }

        // Wire up callbacks once per composition lifetime, whichever path produced the state
        val callbacksInitialized = remember { mutableStateOf(false) }
        if (!callbacksInitialized.value) {
            // The handler captures this destination and appHolder, so events go to the screen that
            // is currently composing, even for a reused state.
            web.eventHandler = { event, data -> vm.handleEvent(web, appHolder, this, event, data) }
            // Events queued before the handler was attached are discarded, not replayed.
            web.pendingEvents.clear()
            callbacksInitialized.value = true
        }

        // Back presses are sent to the view model instead of the default back behavior.
        BackHandler { vm.onBack(web, this, appHolderState) }

        return web
    }

    @Composable
    fun createPaymentWebview(
        url: String,
        callbacks: WebViewState.WebViewCallbacks,
        vm: PaymentWebviewViewModel,
    ): WebViewState =
        WebViewState.rememberState(url, callbacks, vm::handleDeeplinks, { vm.onPageLoaded(it) })

    companion object {
        fun buildUrl(
            isDeposit: Boolean,
            webviewEnvironment: String,
            webviewSubdomain: Boolean,
            withPreloading: Boolean,
            psCode: String? = null,
            isWallets: Boolean = false,
            transactionId: Long? = null,
            retryReason: String? = null,
        ): Uri {
            val builder = Uri.Builder().scheme("https")
            builder.authority(webviewEnvironment)
            builder.appendPath("billing")
            // In this branch the path stops at /billing, and isDeposit, psCode, wallets and retry
            // are all ignored.
            if (webviewSubdomain) {
                if (!withPreloading) {
                    builder.appendQueryParameter("preloading", "true")
                }
            } else {
                builder.appendPath(if (isDeposit) "deposit" else "withdrawal")
                psCode?.let { builder.appendPath(it) }
                if (isWallets) {
                    builder.appendPath("wallets")
                }
                // Retry mode: /retry/{reason}/{transactionId}
                if (transactionId != null && retryReason != null) {
                    builder.appendPath("retry")
                    builder.appendPath(retryReason)
                    builder.appendPath(transactionId.toString())
                }
            }
            return builder.build()
        }

        /**
         * Composes a zero-sized deposit destination that fills the given pending state,
         * so its WebView exists before the real screen is shown.
         */
        @Composable
        fun PreloadWebview(pendingState: WarmUpStates) {
            // Always a deposit screen with no payment code, so its URL matches what
            // rememberPaymentWebview builds for a plain deposit with preloading enabled.
            val destination = remember {
                PaymentWebviewDestination(isDeposit = true).also {
                    it.pendingState = pendingState
                }
            }

            // Nothing is composed once the destination reports it is initialized
            if (destination.isInitialized.value) return

            Box(
                modifier = Modifier.width(0.dp).height(0.dp).fillMaxSize().clipToBounds(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Rendering this destination runs rememberPaymentWebview, which stores the created
                // state in pendingState under the shared key.
                destination.Render()
            }
        }

        /**
         * General-purpose webview warmup: loads the billing warmup page in a WebView that is not
         * tied to any view model, and stops composing it once the page has finished loading.
         *
         * @param webviewSettings provides the billing domain; an empty domain skips the warmup
         * @param isDebug forwarded to the WebView callbacks
         */
        @Composable
        fun WarmUpWebview(webviewSettings: WebviewSettings, isDebug: Boolean) {
            val shouldAttach = remember { mutableStateOf(true) }
            val envDomain = webviewSettings.domain
            // Once shouldAttach turns false the whole block leaves composition, which releases the
            // AndroidView and detaches the WebView.
            if (envDomain.isNotEmpty() && shouldAttach.value) {
                val webInitUrl = remember {
                    // Passing true for withPreloading leaves out the preloading parameter. The URL
                    // becomes /billing?billing_webview_warmup=true with preloading enabled, or
                    // /billing/deposit with the same query otherwise.
                    PaymentWebviewDestination.buildUrl(true, envDomain, webviewSettings.isPreloadingEnabled, true)
                        .buildUpon().appendQueryParameter("billing_webview_warmup", "true").build().toString()
                }
                val viewState = WebViewState.rememberState(
                    webInitUrl,
                    object : WebViewState.WebViewCallbacks {
                        override fun settings() = webviewSettings
                        override fun httpCallbacks(): WebViewCallbacksHttp? = null
                        override fun handleDeeplink(uri: Uri) = false // Generic warmup: no app-specific deeplink handling
                        override fun isDebug() = isDebug
                    },
                    null,
                    null,
                )

                // Stop attaching once the page has finished loading
                val isNotFinished = viewState.loadStatus.value !is PageLoadState.Status.Finished
                // Keyed on the finished flag, so the effect runs again when loading completes and
                // then turns shouldAttach off.
                LaunchedEffect(isNotFinished) {
                    shouldAttach.value = viewState.loadStatus.value !is PageLoadState.Status.Finished
                }

                AndroidView(
                    factory = viewState::getOrCreateWebView,
                    onRelease = { viewState.detach(it) },
                )
            }
        }
    }
}

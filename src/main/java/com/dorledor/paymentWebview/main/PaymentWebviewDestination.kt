/*
 * Shows the billing web page inside a screen with a toolbar, and also provides a hidden preload of
 * the same page. The screen takes cookies from FeatureWebviewViewModel's state and the domain from
 * its data contract. URL checks go through PaymentWebviewViewModel's contract, which receives
 * verification redirects. The loader is shown until the web view reports that loading has
 * finished.
 */
package com.dorledor.paymentWebview.main

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorledor.webview.feature.FeatureWebviewDataContract
import com.dorledor.webview.feature.FeatureWebviewViewModel
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.loader.FbsLoader
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.parcelize.Parcelize

/**
 * The billing site's deposit or withdrawal page (https://{domain}/billing/{deposit|withdrawal}),
 * opened with the cookies that FeatureWebviewViewModel builds (account, language, security token).
 * A link to a verification page (".../verify/{kind}") leaves the page for the app's own screen.
 */
@Parcelize
class PaymentWebviewDestination(val isDeposit: Boolean) : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<PaymentWebviewViewModel>()
        val webviewModel = hiltViewModel<FeatureWebviewViewModel>()
        // This reads the cookie state on every recomposition; only the Content state carries
        // usable cookies.
        val cookies = webviewModel.state.collectAsStateWithLifecycle().value.cookies
        // This starts as true so the loader shows before PaymentWebView first calls
        // onLoadingChanged.
        var isLoading by remember { mutableStateOf(true) }
        Column(Modifier.fillMaxSize()) {
            FbsShevronBackToolbar(
                stringResource(if (isDeposit) R.string.fbs_2_0_funds_deposit_verb_button else R.string.fbs_2_0_funds_withdraw_verb_button)
            )
            // The web view stays absent while cookies are loading or have failed, and only the
            // loader can appear.
            Box(Modifier.fillMaxSize()) {
                if (cookies is LceState.Content) {
                    PaymentWebView(
                        allowInsecureSsl = false,
                        isDeposit = isDeposit,
                        modifier = Modifier.fillMaxSize(),
                        domain = webviewModel.dataContract.domain,
                        onLoadingChanged = { isLoading = it },
                        urlFilter = { url ->
                            val uri = Uri.parse(url.orEmpty())
                            ("verify" in uri.pathSegments).also { if (it) viewModel.contract.onRedirect(uri) }
                        },
                        cookies = cookies.value,
                    )
                }
                // The loader is declared after the web view in the Box, so it is drawn centred on
                // top of it.
                if (isLoading) FbsLoader(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Loads the deposit page once in a WebView of no size, so that PaymentWebviewClient has cached its
 * files before the screen opens.
 */
@Composable
fun PaymentWebviewDestination(featureWebviewDataContract: FeatureWebviewDataContract, devEnv: Boolean) {
    // The preload always uses empty cookies and uses devEnv for insecure SSL. The real screen
    // always passes false.
    PaymentWebView(
        allowInsecureSsl = devEnv,
        isDeposit = true,
        modifier = Modifier.size(0.dp),
        domain = featureWebviewDataContract.domain,
        cookies = persistentMapOf(),
    )
}

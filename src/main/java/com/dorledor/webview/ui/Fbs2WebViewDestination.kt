/*
 * Shows a URL in the feature webview, with the layout driven by FeatureWebviewViewModel's state. A
 * reload button appears when the cookies failed or the webview must be rebuilt. The webview
 * appears once the cookies are loaded. A centred loader shows while the cookies load or the page
 * is still loading. The composable passes theme changes, retry clicks and render-process loss to
 * the view model, while the page-loading flag lives in local composition state.
 */
package com.dorledor.webview.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.webview.feature.FeatureWebView
import com.dorledor.webview.feature.FeatureWebviewViewModel
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * A page of the app's own site (a banner's link) in the feature webview, signed in with the
 * user's token: the view model hands it the query cookies and refreshes them before the token
 * expires.
 */
@Parcelize
class Fbs2WebViewDestination(val url: String) : RegularDestination {

    @Composable
    override fun Content() {
        // State is collected only while the lifecycle is at least STARTED.
        val viewModel = hiltViewModel<FeatureWebviewViewModel>()
        val state by viewModel.state.collectAsStateWithLifecycle()
        val isDarkMode = FbsTheme.colors.isDark
        // Keyed on the theme flag, so the view model gets the current mode on first composition
        // and again on every switch.
        LaunchedEffect(isDarkMode) {
            viewModel.handleEvent(FeatureWebviewViewModel.Event.DarkModeSet(isDarkMode))
        }
        // Starts true so the loader shows until onPageLoading reports false. Being remembered, it
        // resets to true if this composable leaves and re-enters composition.
        var isPageLoading by remember { mutableStateOf(true) }

        Box(Modifier.fillMaxSize()) {
            // Copied to a local val so the is-checks below can smart-cast it, which a delegated
            // state property does not allow.
            val cookies = state.cookies
            when {
                // Checked first, so a needed recreate wins even when the cookies are loaded, and
                // the button replaces a webview whose render process is gone. While the cookies
                // are still loading, neither branch matches and only the loader below is drawn.
                state.recreateNeeded || cookies is LceState.Error -> FbsButton(
                    text = stringResource(R.string.fbs_2_0_general_error_loading_reload_button),
                    onClick = { viewModel.handleEvent(FeatureWebviewViewModel.Event.RetryClicked) },
                    modifier = Modifier.align(Alignment.Center).padding(16.dp),
                )

                // Downloads go to the view model's listener. A lost render process is reported to
                // the view model, which can set recreateNeeded and switch this box to the button.
                cookies is LceState.Content -> FeatureWebView(
                    ignoreSslErrors = viewModel.buildConfigInteractor.versionName == "stage",
                    modifier = Modifier.fillMaxSize(),
                    domain = viewModel.dataContract.domain,
                    url = url,
                    onCreated = { it.setDownloadListener(viewModel.downloadListener) },
                    onPageLoading = { isPageLoading = it },
                    onRenderProcessGoneCallback = {
                        viewModel.handleEvent(FeatureWebviewViewModel.Event.RecreateRequired(it))
                    },
                    cookies = cookies.value,
                    webChromeClient = viewModel.webChromeClient,
                    tag = "feature",
                )
            }
            // Drawn last, so it sits on top of the box's content. While the cookies load it is the
            // only thing shown, and after that it covers the webview until the page stops loading.
            if (cookies is LceState.Loading || (cookies is LceState.Content && isPageLoading)) {
                FbsLoader(Modifier.align(Alignment.Center))
            }
        }
    }
}

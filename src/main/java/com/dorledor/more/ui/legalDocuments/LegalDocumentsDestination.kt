/*
 * Shows the legal-documents list and turns taps into store events. Content gets the Hilt view
 * model and sends ScreenShown. It passes every store effect to the injected effect handler, then
 * draws the collected state through LegalDocumentsPage. That page's dispatcher sends each event
 * back to the same store. The page draws one chevron line item per link and picks the click event
 * from the link's type. The preview draws a fixed sample state without a view model.
 */
package com.dorledor.more.ui.legalDocuments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.localRegularNavController
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsState
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsUiEvent
import com.dorledor.utils.analytics.AnalyticsEvent
import dev.olshevski.navigation.reimagined.rememberNavController

/** The legal documents of the More tab: each opens in the webview or the PDF viewer. */
@Parcelize
class LegalDocumentsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<LegalDocumentsViewModel>()
        // LaunchedEffect keyed on Unit runs when the content enters composition and not on
        // recomposition. So the screen view is tracked once per entry and not on every state
        // change.
        LaunchedEffect(Unit) { viewModel.store.send(LegalDocumentsUiEvent.ScreenShown) }
        // Every effect the store emits goes to effectHandler.handleEffect, the same handler
        // instance the view model received by injection.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each
        // new state recomposes the page below.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        state.LegalDocumentsPage { viewModel.store.send(it) }
    }
}

@Composable
fun LegalDocumentsState.LegalDocumentsPage(dispatcher: IEventDispatcher<LegalDocumentsUiEvent>) {
    // The scroll state is remembered, so the scroll position survives recomposition when the state
    // changes.
    val scrollState = rememberScrollState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_more_screen_legal_documents_title))
        },
        containerColor = FbsTheme.colors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(6.dp))
            // Each link gets a 10dp spacer above it. With the 6dp spacer above the loop, the first
            // item sits 16dp below the toolbar area, the same as the 16dp side padding. With an
            // empty list only the 6dp spacer is drawn.
            items.forEach { link ->
                Spacer(modifier = Modifier.height(10.dp))
                // The whole link travels in the click event. The analytics observer reads
                // link.analyticsEvent from it, so that event must be set on every link.
                ShevronLineItem(
                    title = link.title,
                    onClick = {
                        when (link.type) {
                            // WEB_VIEW and PDF links send different events, so the update can
                            // treat the two kinds apart.
                            LegalDocumentsContract.Link.Type.WEB_VIEW -> dispatcher.dispatch(LegalDocumentsUiEvent.WebDocumentClicked(link))
                            LegalDocumentsContract.Link.Type.PDF -> dispatcher.dispatch(LegalDocumentsUiEvent.PdfDocumentClicked(link))
                        }
                    },
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview_LegalDocumentsPage() = FbsPreview(false) {
    // Provides localRegularNavController with an empty back stack, so composables that read it
    // have a value outside real navigation.
    CompositionLocalProvider(
        localRegularNavController provides rememberNavController(emptyList())
    ) {
        // Sample covers both link types. url stays empty because the page reads only title
        // and type.
        LegalDocumentsState(
            listOf(
                LegalDocumentsContract.Link(
                    title = "Privacy Policy",
                    url = "",
                    type = LegalDocumentsContract.Link.Type.WEB_VIEW,
                    analyticsEvent = AnalyticsEvent(),
                ),
                LegalDocumentsContract.Link(
                    title = "Customer Agreement",
                    url = "",
                    type = LegalDocumentsContract.Link.Type.PDF,
                    analyticsEvent = AnalyticsEvent(),
                ),
                LegalDocumentsContract.Link(
                    title = "Risk Warning",
                    url = "",
                    type = LegalDocumentsContract.Link.Type.PDF,
                    analyticsEvent = AnalyticsEvent(),
                ),
                LegalDocumentsContract.Link(
                    title = "Anti Money-laundering Policy",
                    url = "",
                    type = LegalDocumentsContract.Link.Type.PDF,
                    analyticsEvent = AnalyticsEvent(),
                ),
            )
        ).LegalDocumentsPage {}
    }
}

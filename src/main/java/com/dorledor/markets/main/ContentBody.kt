/*
 * Builds the screen body that receives padding values: an account settings widget stacked above
 * content chosen by the selected folder's load state. Error shows a retry item, loading shows a
 * centered loader, and content delegates to ContentData with the same state, dispatcher, padding
 * and account details. The padding is applied inside the error and loading boxes and passed on to
 * ContentData.
 */
package com.dorledor.markets.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.dorledor.accountSettings.widget.AccountSettingsWidget
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

private class ContentBody(
    private val accountId: String,
    private val accountName: String,
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val extra: String,
) : @Composable (paddingValues: PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The widget sits outside the state switch, so it shows in every load state and gets
            // none of the padding values.
            AccountSettingsWidget(accountId, accountName)

            when (state.selectedFolder) {
                is LceState.Error -> {
                    // Fills the remaining area; the error item is still centered despite TopStart,
                    // because its own align modifier takes precedence over the box's content
                    // alignment.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.TopStart
                    ) {
                        FbsErrorItem(
                            modifier = Modifier.align(Alignment.Center),
                            onClick = { dispatcher.dispatch(MarketsEvent.Init(extra)) }
                        )
                    }
                }

                is LceState.Loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.TopStart
                    ) {
                        FbsLoader(
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                }

                is LceState.Content -> {
                    ContentData(state, dispatcher, paddingValues, accountId, accountName)
                }

                else -> {}
            }
        }
    }
}

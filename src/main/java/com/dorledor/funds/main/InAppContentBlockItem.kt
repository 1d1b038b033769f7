/*
 * Embeds the Bloomreach in-app content block with id funds_content_block as a lazy-list item. It
 * is padded 16 dp at the sides and 20 dp on top. Each string the block reports through onAction
 * becomes a FundsUiEvent.InAppContentWebViewLinkClick event.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.pellaza.bloomreach.BloomreachInAppContentBlock
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent

internal class InAppContentBlockItem(
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {

        BloomreachInAppContentBlock(
            blockId = "funds_content_block",
            paddingValues = PaddingValues(
                start = 16
                    .dp,
                top = 20
                    .dp,
                end = 16
                    .dp,
            ),
            onAction = remember(eventDispatcher) {
                // run wraps the dispatcher in an InAppContentWebViewLinkClickAction. Because
                // remember is keyed on the dispatcher, that handler is kept until the dispatcher
                // instance changes.
                eventDispatcher
                    .run(::InAppContentWebViewLinkClickAction)
            },
        )
    }
}

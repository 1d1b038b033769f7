/*
 * Draws one lazy-list item: a 16 dp gap followed by Info. Info receives the FundsState and
 * dispatcher captured at construction.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState

internal class FundsSpacedInfo(
    private val state: FundsState,
    private val eventDispatcher: UiEventDispatcher<FundsEvent>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {

        // This gap is 16 dp, while the items holding the action buttons and the add-funds button
        // use 20 dp.
        Spacer(
            modifier = Modifier
                .height(
                    16
                        .dp,
                ),
        )

        Info(
            state = state,
            eventDispatcher = eventDispatcher,
        )
    }
}

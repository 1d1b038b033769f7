/*
 * Builds a Material 3 TopAppBar whose title shows the held state. The given scroll behavior
 * controls how the bar reacts when content scrolls.
 */
package com.dorledor.funds.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import com.dorledor.funds.main.mvu.FundsState

internal class FundsTopBarContent(
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val state: FundsState,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {

        // Each time the title slot composes, a new FundsTopBarTitle is created and invoked.
        TopAppBar(
            title = {
                FundsTopBarTitle(state)()
            },
            scrollBehavior = scrollBehavior,
        )
    }
}

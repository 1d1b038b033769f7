/*
 * Places ScreenContent in a Scaffold with the top bar and background colour, passing it the inner
 * padding.
 */
package com

import androidx.compose.runtime.Composable

@Composable
fun ContentWrapper(
    state: ScreenState,
    onEvent: EventHandler<Any?>,
) {
    Scaffold(
        topBar = { ContentTopBar() },
        containerColor = appColors().background,
    ) { paddingValues ->
        ScreenContent(onEvent, state, paddingValues)
    }
}

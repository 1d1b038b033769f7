/*
 * Shows the screen title from the state in the theme's title style and text color.
 */
package com.dorledor.funds.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.funds.main.mvu.FundsState

internal class FundsTopBarTitle(
    private val state: FundsState,
) {

    @Composable
    operator fun invoke() {

        // Only an empty title falls back to the literal "Test title". Any other string, even one
        // of spaces, is shown unchanged.
        Text(
            text = state
                .screenState
                .title
                .takeIf(String::isNotEmpty) ?: "Test title",
            style = FbsTheme
                .typography
                .title,
            color = FbsTheme
                .colors
                .text,
        )
    }
}

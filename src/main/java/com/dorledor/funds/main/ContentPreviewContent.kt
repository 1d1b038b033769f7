/*
 * Renders FundsContent for a preview with a default FundsState and a dispatcher lambda that drops
 * every event, so clicks have no effect.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.funds.main.mvu.FundsState

internal class ContentPreviewContent() {

    @Composable
    operator fun invoke() {

        FbsPreview(false) {

            FundsContent(
                state = FundsState(),
                eventDispatcher = {},
            )
        }
    }
}

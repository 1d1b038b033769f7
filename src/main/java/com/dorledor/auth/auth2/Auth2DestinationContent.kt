/*
 * Renders Auth2Content with the Auth2UiContract object and a preview action callback, without any
 * view model.
 */
package com.dorledor.auth.auth2

import androidx.compose.runtime.Composable
import com.dorledor.auth.common.Auth2UiContract

@Composable
public fun Auth2DestinationContent() {
    Auth2Content(
        contract = Auth2UiContract,
        actionCallback = PreviewAuth2ActionCallback(),
    )
}

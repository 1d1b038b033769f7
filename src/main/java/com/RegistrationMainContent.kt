/*
 * Waits 200 ms, then asks the given requester to bring its element into view.
 */
package com

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

private suspend fun registrationMainContent(registrationAction: BringIntoViewRequester) {
    delay(200)

    registrationAction.bringIntoView(null)
}

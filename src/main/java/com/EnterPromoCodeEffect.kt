package com

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.android.awaitFrame

// Waits a frame so the text field is attached before requesting focus and the keyboard
suspend fun enterPromoCodeEffect(
    appHolder: FocusRequester,
    promoCodeDialog: SoftwareKeyboardController?,
) {
    awaitFrame()
    appHolder.requestFocus()
    // The keyboard is shown only when a controller is available.
    promoCodeDialog?.show()
}

/*
 * Previews the retry timer state on several screen sizes. The fields are empty, the login button
 * is disabled, and the timer card shows sample text. The dispatcher ignores every event, so
 * swiping the card or pressing buttons changes nothing here.
 */
package com.dorledor.auth.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.ButtonStatus
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.auth.login.mvu.LoginState

@PreviewScreenSizes
@Composable
private fun TimerPreview() {
    // Wraps the screen in the same FbsPreview setup as the plain login preview.
    FbsPreview(false) {
        // With showTimer true, RetryTimer is composed below the login button and shows timerText.
        LoginContent(
            state = LoginState(
                emailValue = "",
                passwordValue = "",
                emailError = null,
                passwordError = null,
                buttonStatus = ButtonStatus.Disabled,
                showTimer = true,
                timerText = "Email sent. Request a new one in 0:50",
            ),
            errorMessage = null,
            isCompact = false,
            dispatcher = UiEventDispatcher(
                uiEventDispatcher = {},
                effectDispatcher = {},
            ),
        )
    }
}

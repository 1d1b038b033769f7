/*
 * Previews LoginContent with a filled form, an enabled login button and no retry timer on several
 * screen sizes. It uses a dispatcher whose no-op lambdas drop every event.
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
private fun Preview() {
    // The false argument is passed through to FbsPreview, which applies the preview theme.
    FbsPreview(false) {
        // With isCompact false, the password field takes focus.
        LoginContent(
            state = LoginState(
                emailValue = "user@mail.example",
                passwordValue = "pass",
                emailError = null,
                passwordError = null,
                buttonStatus = ButtonStatus.Enabled,
                showTimer = false,
                timerText = "",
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

package com.dorledor.forgotPassword.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordState
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordUiEvent

import kotlinx.coroutines.android.awaitFrame

internal class ForgotPasswordDestination(initialEmail: String) : BaseDestination() {

    /**
     * Read by the view model from saved state to seed the field.
     */
    val email: String = initialEmail

    @Composable
    override fun Composable(navController: NavController<NavDestination>) {
        val viewModel: ForgotPasswordViewModel = getViewModel()
        EffectsHandler(viewModel.effectsHandler, navController)
        MvuComposable(viewModel.store) { state, dispatcher ->
            ForgotPasswordContent(state, dispatcher)
        }
    }


}

@Composable
private fun ForgotPasswordContent(
    state: ForgotPasswordState,
    dispatcher: UiEventDispatcher<ForgotPasswordUiEvent>,
) {
    FbsCollapsingToolbarScaffold(
        title = stringResource(R.string.pa_new_auth_forgot_password_screen_title),
        navButton = FbsShevronBackToolbarButton,
        backgroundColor = FbsTheme.colors.background,
    ) { _, innerPadding ->
        val emailFocus = remember { FocusRequester() }

        Column(
            Modifier
                .padding(innerPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.pa_new_auth_forgot_password_description),
                color = FbsTheme.colors.textSecondary,
                style = FbsTheme.typography.body,
            )

            Spacer(modifier = Modifier.height(34.dp))

            FbsTextField(
                value = state.emailValue,
                onValueChanged = {
                    if (it.length <= 255) {
                        // Input longer than 255 characters is dropped, not truncated, so a
                        // too-long paste leaves the field at its previous value.
                        dispatcher.dispatch(ForgotPasswordUiEvent.EmailValueChanged(it))
                    }
                },
                modifier = Modifier
                    .focusRequester(emailFocus)
                    .fillMaxWidth(),
                label = stringResource(id = R.string.pa_new_auth_email_field),
                error = state.error ?: "",
                keyboardType = KeyboardType.Email
            )

            // The weighted spacer takes the free height and pushes the button to the bottom of the
            // column.
            Spacer(modifier = Modifier.weight(1f))

            // Keeps at least 32dp above the button when the weighted spacer shrinks to zero.
            Spacer(modifier = Modifier.height(32.dp))

            FbsButton(
                text = state.timerText?.let {
                    // While a timer text is present the button shows it inside the countdown label
                    // and stays disabled; it is also disabled while loading, so reset cannot be
                    // sent twice.
                    stringResource(
                        R.string.fbs_2_0_new_auth_reset_password_in_button,
                        it
                    )
                }
                    ?: stringResource(id = R.string.pa_new_auth_reset_password_button),
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isButtonLoading,
                isEnabled = !state.isButtonLoading && state.timerText == null,
                onClick = {
                    dispatcher.dispatch(ForgotPasswordUiEvent.ResetClicked)
                }
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Keyed on Unit, so focus is requested once when the content enters composition, not
            // on every state change.
            LaunchedEffect(Unit) {
                // Wait for a frame so the field is attached before requesting focus
                awaitFrame()
                emailFocus.requestFocus()
            }

        }
    }

}

@FbsPreview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // Empty email and a no-op dispatcher, so the preview needs no view model.
        ForgotPasswordContent(state = ForgotPasswordState(""), dispatcher = {})
    }
}

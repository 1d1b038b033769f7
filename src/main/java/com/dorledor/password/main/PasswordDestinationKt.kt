/*
 * Renders a password screen driven by an MVU state. PasswordContent picks a toolbar by whether a
 * token is present, then shows a loader, a retryable error, an expired-link screen or the form,
 * depending on the PasswordState subtype. The form and the expired-link screen never change state
 * themselves: every user action becomes a PasswordEvent or PasswordUiEvent sent through the
 * dispatcher, and new state comes back in as the state parameter. Only the show/hide flags and the
 * scroll request live locally, held with remember. Previews feed fixed states with a dispatcher
 * that drops every event.
 */
package com.dorledor.password.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.dorledor.password.main.mvu.PasswordEvent
import com.dorledor.password.main.mvu.PasswordState
import com.dorledor.password.main.mvu.PasswordUiEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable. The token chooses the toolbar and is also what the retry Init event carries on
 * error, so a retry restarts the same flow the screen was opened with.
 */
@Composable
internal fun PasswordContent(
    state: PasswordState,
    dispatcher: UiEventDispatcher<PasswordEvent>,
    token: String?
) {
    // innerPaddings from the Scaffold are passed down so content is laid out below the toolbar.
    // Any state the when does not match renders an empty body under the toolbar.
    Scaffold(
        topBar = {
            if (token == null) {
                // With no token the chevron toolbar shows the screen title; with a token the cross
                // toolbar gets an empty title.
                FbsShevronBackToolbar(
                    stringResource(R.string.fbs_2_0_profile_and_security_screen_password_title)
                )
            } else {
                FbsCrossBackToolbar("")
            }
        },
        containerColor = FbsTheme.colors.backgroundPrimary
    ) { innerPaddings ->
        when (state) {
            is PasswordState.Loading -> FbsFullScreenLoader()
            is PasswordState.Error -> FbsErrorContent(onClick = { dispatcher.dispatch(PasswordEvent.Init(token)) })
            is PasswordState.TokenIsNotValid -> TokenIsNotValid(innerPaddings, dispatcher)
            is PasswordState.Data -> Data(innerPaddings, state, dispatcher)
            else -> {}
        }
    }
}

/**
 * Form for the Data state. Its fields are fully controlled: each shows the value from data and
 * reports every keystroke as an event, so text on screen changes only after a new state arrives.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Data(
    innerPaddings: PaddingValues,
    data: PasswordState.Data,
    dispatcher: UiEventDispatcher<PasswordEvent>,
) {
    // All three flags start false, so every field starts masked. remember keeps them across
    // recompositions but not after Data leaves composition, for example on a switch to Loading.
    var newPasswordVisible by remember { mutableStateOf(false) }
    var currentPasswordVisible by remember { mutableStateOf(false) }
    var repeatPasswordVisible by remember { mutableStateOf(false) }

    // One requester and one coroutine scope per composition of Data; coroutines in this scope are
    // cancelled when Data leaves composition.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // The column scrolls vertically, so a form taller than the screen stays reachable; the
    // requester is attached to the whole column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPaddings)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
            .bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // A null token shows the current password field and a link for a new reset link; a
        // non-null token shows a headline in their place.
        if (data.token == null) {
            FbsTextField(
                error = data.oldPasswordError,
                onValueChange = {
                    dispatcher.dispatch(PasswordUiEvent.PasswordValueChanged(it))
                },
                label = stringResource(R.string.fbs_2_0_password_screen_enter_current_password_field),
                value = data.oldPassword,
                visualTransformation = if (newPasswordVisible) {
                    // Plain text only while the flag is true; otherwise characters are masked.
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                keyboardType = KeyboardType.Password,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Clicking this text dispatches the same GetNewLinkClicked event as the button on the
            // expired-link screen.
            Text(
                text = stringResource(R.string.pa_new_auth_forgot_password_button),
                color = FbsTheme.colors.textAccent,
                style = FbsTheme.typography.link,
                modifier = Modifier.clickable(
                    onClick = {
                        dispatcher.dispatch(PasswordUiEvent.GetNewLinkClicked)
                    }
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Text(
                text = stringResource(R.string.pa_new_auth_create_new_password_screen_title),
                style = FbsTheme.typography.title,
                color = FbsTheme.colors.textPrimary,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        FbsTextField(
            error = data.newPasswordError,
            onValueChange = {
                dispatcher.dispatch(PasswordUiEvent.NewPasswordValueChanged(it))
            },
            label = stringResource(R.string.pa_new_auth_create_new_password_screen_title),
            value = data.newPassword,
            visualTransformation = if (currentPasswordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardType = KeyboardType.Password,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusEvent {
                    // Scroll the column once the new password field gets focus
                    if (it.isFocused) {
                        // Each focus gain launches its own coroutine, which waits 200 ms and then
                        // asks the requester to bring the column into view; if Data leaves
                        // composition first, the coroutine is cancelled and nothing scrolls.
                        scope.launch {
                            delay(200)
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The error shown here comes from state only; this composable does no comparison with the
        // new password itself.
        FbsTextField(
            error = data.repeatPasswordError,
            onValueChange = {
                dispatcher.dispatch(PasswordUiEvent.RepeatNewPasswordValueChanged(it))
            },
            label = stringResource(R.string.pa_new_auth_repeat_new_password_field),
            value = data.repeatPassword,
            visualTransformation = if (repeatPasswordVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardType = KeyboardType.Password,
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.pa_new_auth_registration_password_must_contain),
            style = FbsTheme.typography.caption,
            color = FbsTheme.colors.textPrimary,
        )

        // Each entry's key is shown as the requirement text. Only FAIL turns it negative; any
        // other CheckmarkState uses the primary colour. Lines appear in the map's iteration order.
        data.checkmarks.forEach { requirement ->
            Text(
                text = requirement.key,
                style = FbsTheme.typography.caption,
                color = if (requirement.value == CheckmarkState.FAIL) FbsTheme.colors.textNegative else FbsTheme.colors.textPrimary,
            )
        }

        // Loading makes the button busy and, since it is not Enabled, also disabled. Any status
        // other than Enabled or Loading gives a disabled, idle button.
        val isLoading = data.buttonStatus == PasswordState.Data.ButtonStatus.Loading
        val isEnabled = data.buttonStatus == PasswordState.Data.ButtonStatus.Enabled

        Spacer(modifier = Modifier.height(24.dp))
        Spacer(modifier = Modifier.weight(1f))

        // SaveClicked carries no field values; they already reached the state through the change
        // events above.
        FbsButton(
            text = stringResource(R.string.pa_new_auth_save_button),
            onClick = { dispatcher.dispatch(PasswordUiEvent.SaveClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            loading = isLoading,
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Shown when the state says the token is not valid: a title, an explanation and a secondary button
 * that dispatches GetNewLinkClicked. Unlike Data, this column neither scrolls nor fills the
 * screen.
 */
@Composable
private fun TokenIsNotValid(
    innerPaddings: PaddingValues,
    dispatcher: UiEventDispatcher<PasswordEvent>
) {
    Column(
        modifier = Modifier
            .padding(innerPaddings)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.pa_new_auth_password_reset_screen_title),
            style = FbsTheme.typography.title,
            color = FbsTheme.colors.textPrimary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.pa_new_auth_password_reset_link_expired_description),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textPrimary,
        )

        Spacer(modifier = Modifier.height(24.dp))
        // The weighted spacer takes the column's leftover height before the button.
        Spacer(modifier = Modifier.weight(1f))

        FbsButton(
            text = stringResource(R.string.pa_new_auth_get_new_link_button),
            onClick = { dispatcher.dispatch(PasswordUiEvent.GetNewLinkClicked) },
            modifier = Modifier.fillMaxWidth(),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Each preview calls PasswordContent with a fixed state; the lambda dispatcher drops every event,
 * so clicks and typing do nothing.
 */
@Preview
@Composable
fun LoadingPreview() {
    FbsPreview(false) {
        PasswordContent(
            state = PasswordState.Loading,
            dispatcher = {},
            token = null
        )
    }
}

@Preview
@Composable
fun ErrorPreview() {
    FbsPreview(false) {
        PasswordContent(
            state = PasswordState.Error,
            dispatcher = {},
            token = null
        )
    }
}

@Preview
@Composable
fun TokenIsNotValidPreview() {
    FbsPreview(false) {
        PasswordContent(
            state = PasswordState.TokenIsNotValid,
            dispatcher = {},
            token = null
        )
    }
}

/**
 * A null token previews the change flow with the current password field. The Data fields left out
 * here take their declared defaults.
 */
@Preview
@Composable
fun DataPreview() {
    FbsPreview(false) {
        PasswordContent(
            state = PasswordState.Data(
                newPassword = "",
                newPasswordError = null,
                buttonStatus = PasswordState.Data.ButtonStatus.Enabled,
                token = null,
            ),
            dispatcher = {},
            token = null
        )
    }
}

/**
 * The same Data with a token, showing the headline and cross toolbar in place of the current
 * password field.
 */
@Preview
@Composable
fun ChangePasswordPreview() {
    FbsPreview(false) {
        PasswordContent(
            state = PasswordState.Data(
                newPassword = "",
                newPasswordError = null,
                buttonStatus = PasswordState.Data.ButtonStatus.Enabled,
                token = "token",
            ),
            dispatcher = {},
            token = "token"
        )
    }
}

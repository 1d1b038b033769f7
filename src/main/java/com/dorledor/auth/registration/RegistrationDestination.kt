/*
 * Builds the email sign-up screen in Jetpack Compose. The destination gets a Hilt view model,
 * routes the store's effects to its effects handler, collects the store's state and hands that
 * state down with a dispatcher that sends events back into the store. RegistrationContent chooses
 * a loader, a retryable error view or the form. MainContent draws the email field, the password
 * block with its requirement list, and the country picker. Inputs are drawn from RegistrationState
 * and each user action becomes a RegistrationUiEvent, so the form holds no field values of its
 * own.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package com.dorledor.auth.registration

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.icon.RtlIcon
import com.pellaza.uikit.icon.chevronRight
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.auth.registration.mvu.RegistrationState
import com.dorledor.auth.registration.mvu.RegistrationUiEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Email sign-up: email, password against the server's requirements, and country; [email] fills
 * the email field.
 */
@Parcelize
class RegistrationDestination(val email: String?) : RegularDestination {

    @Composable
    override fun Content() {
        // The destination itself, which carries the prefilled email, is passed to the view model
        // as a default argument under "KEY_DESTINATION".
        val viewModel = hiltViewModel<RegistrationViewModel>(defaultArguments = bundleOf("KEY_DESTINATION" to this))
        // Effects are observed with lifecycle awareness, so one-off effects are handled only while
        // the screen's lifecycle allows it. They are not replayed through state.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        val state by viewModel.store.state.collectAsState()
        // Every UI event goes straight to the store. The destination's email is passed along only
        // so the error view's retry can rebuild the Init event.
        RegistrationContent(state, UiEventDispatcher { viewModel.store.send(it) }, email)
    }
}

@Composable
fun RegistrationContent(
    state: RegistrationState,
    dispatcher: UiEventDispatcher<RegistrationEvent>,
    text: String?
) {
    // The loader covers the screen while either the password requirements or the current country
    // is still loading. The init error is checked only after both have finished.
    if (state.isPasswordRequirementsLoading || state.isCurrentCountryLoading) {
        FbsFullScreenLoader()
    } else if (state.showInitError) {
        // On retry, the whole init is sent again. A null email becomes an empty string, so Init
        // always gets a non-null value.
        FbsErrorContent({ dispatcher.dispatch(RegistrationEvent.Init(text ?: "")) })
    } else {
        FbsCollapsingToolbarScaffold(
            title = stringResource(R.string.pa_new_auth_registration_screen_title),
            button = FbsShevronBackToolbarButton,
            containerColor = FbsTheme.colors.background
        ) { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // weight(1f) gives the scrolling area all height left over after the spacers and
                // button. The save button therefore stays pinned below the form and does not
                // scroll with it.
                Box(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    MainContent(state = state, dispatcher = dispatcher)
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The button's enabled, loading or other look comes entirely from
                // state.buttonStatus. A click only dispatches SaveClicked, and any checks happen
                // in the store.
                FbsButton(
                    text = stringResource(R.string.pa_new_auth_save_button),
                    onClick = { dispatcher.dispatch(RegistrationUiEvent.SaveClicked) },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    status = state.buttonStatus
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

@Composable
fun MainContent(state: RegistrationState, dispatcher: UiEventDispatcher<RegistrationEvent>) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Not given a setter here, so the password field's masking is decided by this remembered
    // value.
    val passwordVisible by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(28.dp))
        // The field shows state.email, so what appears on screen is whatever the store holds after
        // handling the change event.
        FbsTextField(
            state.email,
            { value ->
                if (value.length <= 255) {
                    // Input longer than 255 characters is never dispatched. Pasting 256 characters
                    // leaves the field showing the previous state.email unchanged.
                    dispatcher.dispatch(RegistrationUiEvent.EmailValueChanged(value))
                }
            },
            Modifier.fillMaxWidth(),
            stringResource(R.string.pa_new_auth_email_field),
            error = state.emailError ?: "",
            imeAction = ImeAction.Next,
            keyboardType = KeyboardType.Email,
            keyboardActions = KeyboardActions { focusManager.moveFocus(FocusDirection.Down) }
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The requester is attached to the whole column, not just the password field. Bringing it
        // into view scrolls the field, the requirement list and the 43.dp spacer together into
        // sight.
        Column(modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
            FbsTextField(
                state.password,
                { value -> dispatcher.dispatch(RegistrationUiEvent.PasswordValueChanged(value)) },
                Modifier
                    .fillMaxWidth()
                    .onFocusEvent { focusState ->
                        // Scroll the password block into view shortly after the field gains focus
                        if (focusState.isFocused) {
                            // Each focus gain starts a new coroutine. rememberCoroutineScope
                            // cancels any still-pending one when MainContent leaves composition.
                            coroutineScope.launch {
                                delay(200L)
                                // The request goes to the nearest scrollable parent, which is the
                                // verticalScroll box in RegistrationContent.
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    },
                stringResource(R.string.pa_new_auth_password_field),
                error = state.passwordError ?: "",
                visualTransformation = if (passwordVisible) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                keyboardType = KeyboardType.Password
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.pa_new_auth_registration_password_must_contain),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.bodySmall
            )
            // One line is drawn per requirement, in the order state.requirements yields them. An
            // empty collection leaves only the heading.
            for ((requirement, checkmarkState) in state.requirements) {
                // Only FAIL is drawn in the error color. Every other checkmark state, including a
                // not-yet-checked one, uses the primary text color.
                val color = if (checkmarkState == CheckmarkState.FAIL) {
                    FbsTheme.colors.error
                } else {
                    FbsTheme.colors.textPrimary
                }
                Text(
                    text = requirement,
                    color = color,
                    style = FbsTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.height(43.dp))
        }
        // Order matters here. clickable comes before clip, so the click area is the full
        // rectangle. The background is drawn after the clip, so it appears rounded even though it
        // uses RectangleShape.
        var countryModifier = Modifier
            .clickable { dispatcher.dispatch(RegistrationUiEvent.SelectCountryClicked) }
            .clip(RoundedCornerShape(16.dp))
            .background(FbsTheme.colors.surfaceSecondary, RectangleShape)
        if (state.showCountryError) {
            // The error border is added only when showCountryError is set. It uses the same 16.dp
            // corner, so it follows the clipped background's outline.
            countryModifier = countryModifier.border(
                BorderStroke(1.dp, FbsTheme.colors.error),
                RoundedCornerShape(16.dp)
            )
        }
        // Padding is applied last, so the 20.dp sits inside the background and border rather than
        // outside them.
        Row(
            modifier = countryModifier.padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier) {
                Text(
                    text = stringResource(R.string.pa_new_auth_country_field),
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // With no country chosen, the prompt to pick one from the list is shown instead of
                // a name.
                Text(
                    text = state.country?.name
                        ?: stringResource(R.string.pa_new_auth_country_input_select_from_the_list),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.bodyLarge
                )
            }
            // The weighted spacer takes all free width, pushing the chevron to the row's far end.
            Spacer(modifier = Modifier.weight(1f))
            RtlIcon(FbsIcons.chevronRight.painter())
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // The preview renders from a default RegistrationState. Its dispatcher drops every event,
        // so taps and retries do nothing.
        RegistrationContent(
            state = RegistrationState(),
            dispatcher = object : UiEventDispatcher<RegistrationEvent> {
                override fun dispatch(event: RegistrationEvent) = Unit
            },
            text = null
        )
    }
}

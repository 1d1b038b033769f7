/*
 * Shows the login form and connects it to a store-backed view model. LoginDestination builds the
 * view model, seeding it with the email passed to the destination. It collects the store's state
 * and forwards one-time effects to the view model's effect handler while the lifecycle allows. It
 * wraps store.send in a dispatcher. LoginContent only renders LoginState and turns field edits,
 * IME actions and clicks into LoginUiEvent values through that dispatcher. RetryTimer shows
 * state.timerText in a swipe-dismissable card and sends LoginEvent.HideTimer when the card is
 * swiped.
 */
package com.dorledor.auth.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.ButtonStatus
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.requestFocus
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.auth.common.util.autofill
import com.dorledor.auth.login.mvu.LoginEvent
import com.dorledor.auth.login.mvu.LoginState
import com.dorledor.auth.login.mvu.LoginUiEvent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Email and password login; [emailOrPhone] fills the email field, [errorMessage] shows above the form.
 */
@Parcelize
class LoginDestination(
    val emailOrPhone: String? = null,
    val errorMessage: String? = null,
) : RegularDestination {

    /**
     * Each call resolves the view model, subscribes to effects and state, and hands the current
     * state to the stateless LoginContent.
     */
    @Composable
    override fun Content() {
        // The email travels to the view model through the default arguments bundle under
        // EMAIL_KEY, so the view model reads it from there rather than from this destination.
        val viewModel = hiltViewModel<LoginViewModel>(defaultArguments = bundleOf(LoginViewModel.EMAIL_KEY to emailOrPhone))
        // Effects are handled only while the lifecycle is active, so a one-time effect does not
        // run against a screen that is not showing.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        // Every new store state recomposes the screen; the delegate reads the latest value.
        val state by viewModel.store.state.collectAsState()
        // Keyed on the view model, so the same dispatcher instance survives recomposition and is
        // rebuilt only if a different view model instance is returned.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<LoginEvent> {
                /**
                 * All UI events go to the store unchanged; this dispatcher adds no filtering of
                 * its own.
                 */
                override fun dispatch(event: LoginEvent) = viewModel.store.send(event)
            }
        }
        // The flag is true when no email was passed in, so the empty email field gets focus; with
        // a prefilled email the password field gets focus instead.
        LoginContent(state, errorMessage, emailOrPhone.isNullOrEmpty(), dispatcher)
    }
}

/**
 * Stateless apart from the password visibility flag: every value comes from state and every
 * interaction leaves through dispatcher.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
fun LoginContent(
    state: LoginState,
    errorMessage: String?,
    isCompact: Boolean,
    dispatcher: UiEventDispatcher<LoginEvent>,
) {
    // Password visibility lives only in this composition, not in LoginState, and picks the visual
    // transformation of the password field.
    val showPassword = remember { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.semantics(mergeDescendants = false) {
            // Exposes the testTag values below as resource ids so UI automation tools outside
            // Compose can find the fields and buttons.
            testTagsAsResourceId = true
        },
        topBar = {
            CenterAlignedTopAppBar(
                title = {},
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = FbsTheme.colors.background,
                ),
            )
        },
        containerColor = FbsTheme.colors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or empty message shows no warning and adds neither spacer, so the title moves
            // up.
            if (!errorMessage.isNullOrEmpty()) {
                Spacer(Modifier.height(8.dp))
                FbsWarning(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = errorMessage,
                    appearance = FbsWarningProperty.Appearance.primaryAppearance(),
                )
                Spacer(Modifier.height(4.dp))
            }
            Text(
                text = stringResource(R.string.pa_new_auth_login_screen_title),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                style = FbsTheme.typography.headline,
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.pa_new_auth_login_description),
                    color = FbsTheme.colors.surface,
                    style = FbsTheme.typography.body,
                )
                // Separates the description from the first input field.
                Spacer(Modifier.height(34.dp))
                FbsTextField(
                    // The email field takes focus on compact screens, the password field otherwise
                    modifier = Modifier.fillMaxWidth()
                        .let { if (isCompact) it.requestFocus(false) else it }
                        .autofill(
                        autofillTypes = listOf(AutofillType.EmailAddress),
                        onFill = {
                            dispatcher.dispatch(LoginUiEvent.EmailValueChanged(it))
                        },
                    ),
                    label = stringResource(R.string.pa_new_auth_email_field),
                    value = state.emailValue,
                    onValueChange = {
                        // Typed email input is limited to 255 characters
                        if (it.length <= 255) {
                            // Input longer than 255 characters is not dispatched, so
                            // state.emailValue keeps its old value. For example, pasting a
                            // 300-character string leaves the field unchanged.
                            dispatcher.dispatch(LoginUiEvent.EmailValueChanged(it))
                        }
                    },
                    testTag = "email_field",
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    error = state.emailError ?: "",
                    errorTestTag = "error_email_field",
                )
                Spacer(Modifier.height(24.dp))
                // Focus goes here only when an email was passed in, the reverse of the email
                // field's condition.
                FbsTextField(
                    modifier = Modifier.fillMaxWidth()
                        .let { if (isCompact) it else it.requestFocus(false) }
                        .autofill(
                        autofillTypes = listOf(AutofillType.Password),
                        onFill = {
                            dispatcher.dispatch(LoginUiEvent.PasswordValueChanged(it))
                        },
                    ),
                    label = stringResource(R.string.pa_new_auth_password_field),
                    value = state.passwordValue,
                    onValueChange = {
                        dispatcher.dispatch(LoginUiEvent.PasswordValueChanged(it))
                    },
                    visualTransformation = if (showPassword.value) {
                        // Plain text is shown only while showPassword is true.
                        VisualTransformation.None
                    } else {
                        // Each character is masked while showPassword is false.
                        PasswordVisualTransformation()
                    },
                    testTag = "password_field",
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(
                        onAny = {
                            if (state.buttonStatus == ButtonStatus.Enabled) {
                                // Any keyboard action submits only when the button is enabled, so
                                // the keyboard cannot send a login while the button would block
                                // it.
                                dispatcher.dispatch(LoginUiEvent.LogInClicked)
                            }
                        },
                    ),
                    error = state.passwordError ?: "",
                    errorTestTag = "error_password_field",
                )
                Spacer(Modifier.height(16.dp))
                // Only dispatches ForgotPasswordClicked; what happens next depends on the store.
                FbsTextButton(
                    modifier = Modifier.testTag("forgot_password_button"),
                    text = stringResource(R.string.pa_new_auth_forgot_password_button),
                    onClick = {
                        dispatcher.dispatch(LoginUiEvent.ForgotPasswordClicked)
                    },
                )
                Spacer(Modifier.height(24.dp))
            }
            Spacer(Modifier.weight(1f))
            // The button's enabled or disabled look comes entirely from state.buttonStatus.
            FbsButton(
                modifier = Modifier.testTag("login_button")
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 32.dp),
                text = stringResource(R.string.pa_new_auth_log_in_button),
                onClick = { dispatcher.dispatch(LoginUiEvent.LogInClicked) },
                status = state.buttonStatus,
            )
            // The card is composed only while the store reports showTimer, so hiding it means
            // changing the state, not this code.
            if (state.showTimer) {
                RetryTimer(
                    state = state,
                    dispatcher = dispatcher,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RetryTimer(
    state: LoginState,
    dispatcher: UiEventDispatcher<LoginEvent>,
) {
    // Any swipe request dispatches HideTimer and returns true, so the dismissal is always
    // accepted. The card stays gone only after the store clears showTimer.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            dispatcher.dispatch(LoginEvent.HideTimer)
            true
        },
    )

    // The empty background leaves nothing drawn behind the card as it slides away.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {},
    ) {
        // The outer padding spaces the card from the screen edges. The clip rounds the corners of
        // the rectangular background. The inner padding insets the text, and the colors are the
        // reverse of the screen's.
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 33.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = FbsTheme.colors.surface,
                    shape = RectangleShape,
                )
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null timerText renders an empty card rather than failing.
            Text(
                text = state.timerText ?: "",
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                color = FbsTheme.colors.background,
                style = FbsTheme.typography.body,
            )
        }
    }
}

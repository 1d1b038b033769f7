/*
 * Shows the screen where the user types the confirmation code sent to a phone number, and connects
 * it to a store held by a view model. Content builds the view model with the phone and type as
 * default arguments, sends ScreenShown once, hands store effects to the effect handler and
 * collects the store state. EnterConfirmationCodePage draws that state and passes each user action
 * back as an EnterConfirmationCodeUiEvent through onEvent. The page remembers only the formatted
 * number; input, error, loading and timer all come from the state.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.localRegularNavController
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.codeField.FbsCodeField
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.transformator.rememberPhoneNumberVisualTransformation
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeState
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeUiEvent
import dev.olshevski.navigation.reimagined.rememberNavController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** The code sent to [phone]: it adds a new number or removes the current one, as [type] says. */
@Parcelize
class EnterConfirmationCodeDestination(val phone: String?, val type: EnterConfirmationCodeType) : RegularDestination {

    @Composable
    override fun Content() {
        // Phone and type reach the view model only through this bundle entry. Its key string and
        // the EnterConfirmationCodeArgs value are what code reading the view model's default
        // arguments has to match.
        val viewModel = hiltViewModel<EnterConfirmationCodeViewModel>(
            defaultArguments = bundleOf("Enter_confirmation_code_args" to EnterConfirmationCodeArgs(phone, type))
        )
        // With the Unit key, ScreenShown is sent once when Content enters composition, not on each
        // recomposition. If Content leaves composition and comes back, it is sent again.
        LaunchedEffect(Unit) { viewModel.store.send(EnterConfirmationCodeUiEvent.ScreenShown) }
        // Effects go to effectHandler.handleEffect as they arrive. This is a separate path from
        // the state collected below, so they do not become part of what the page renders.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
        // STARTED. Each new state read through this delegate recomposes the page.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        EnterConfirmationCodePage(state) { viewModel.store.send(it) }
    }
}

@Composable
internal fun EnterConfirmationCodePage(
    state: EnterConfirmationCodeState,
    onEvent: (EnterConfirmationCodeUiEvent) -> Unit
) {
    val phoneNumberVisualTransformation = rememberPhoneNumberVisualTransformation()
    // Keyed on state.number, so the formatting runs again only when the number changes. A null
    // number is formatted as an empty string, as the preview does.
    val formattedPhone = remember(state.number) {
        phoneNumberVisualTransformation.filter(AnnotatedString(state.number.orEmpty())).text
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EnterConfirmationCodeTopBar()
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(paddingValues = padding)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = FbsTheme.colors.background, shape = RectangleShape)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Together with the next spacer, this gives a 28dp gap above the headline.
                Spacer(modifier = Modifier.height(20.dp))
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.fbs_2_0_phone_verification_enter_code_headline),
                    style = FbsTheme.typography.headline,
                    color = FbsTheme.colors.textPrimary
                )
                Spacer(modifier = Modifier.height(12.dp))
                // formattedPhone fills the format argument of the description string, so the user
                // sees the number formatted rather than its raw form.
                Text(
                    text = stringResource(
                        id = R.string.fbs_2_0_phone_verification_enter_code_description,
                        formattedPhone
                    ),
                    style = FbsTheme.typography.body,
                    color = FbsTheme.colors.textPrimary
                )
                Spacer(modifier = Modifier.height(34.dp))
                // maxLength must stay equal to the length the confirm button checks below.
                // Otherwise the button either never enables or enables on a partial code. Input is
                // locked while a verification request is loading.
                FbsCodeField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 30.dp),
                    value = state.input,
                    errorText = state.error,
                    maxLength = 5,
                    enabled = !state.loading
                ) { value, _ -> onEvent(EnterConfirmationCodeUiEvent.InputChanged(input = value)) }
                Spacer(modifier = Modifier.height(32.dp))
                // The text button and the timer share one row. Both are driven by
                // state.isGetNewCodeEnabled, so they switch together.
                Row {
                    FbsTextButton(
                        text = stringResource(id = R.string.fbs_2_phone_verification_get_new_code_button),
                        enabled = state.isGetNewCodeEnabled,
                        onClick = { onEvent(EnterConfirmationCodeUiEvent.GetNewCodeClicked) }
                    )
                    // The timer is shown exactly while a new code cannot be requested and hides
                    // once the button enables. A null getNewCodeTimer shows an empty text.
                    AnimatedVisibility(
                        visible = !state.isGetNewCodeEnabled, modifier = Modifier.align(
                            alignment = Alignment.CenterVertically
                        )
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 16.dp),
                            text = state.getNewCodeTimer.orEmpty(),
                            style = FbsTheme.typography.body,
                            color = FbsTheme.colors.textPrimary
                        )
                    }
                }
                // The bottom Box below overlays the end of this scrolling column. This 94dp gap
                // lets the last row scroll clear of the confirm button.
                Spacer(modifier = Modifier.height(94.dp))
            }
            // This Box is drawn after the Column in the same parent, so it sits on top of the
            // scrolled content. Its background hides whatever passes beneath it.
            Box(
                modifier = Modifier
                    .background(color = FbsTheme.colors.background, shape = RectangleShape)
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 24.dp)
                    .align(alignment = Alignment.BottomCenter)
            ) {
                // Enabled only when exactly 5 characters are entered, matching maxLength of the
                // code field. isLoading shows progress while the request runs.
                FbsButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.BottomCenter),
                    text = stringResource(id = R.string.fbs_2_phone_verification_confirm_button),
                    enabled = state.input.length == 5,
                    loading = state.loading,
                    onClick = { onEvent(EnterConfirmationCodeUiEvent.VerifyOtpCodeClicked) }
                )
            }
        }
    }
}

/**
 * Preview of the page with a fixed state and an onEvent that ignores every event, so nothing on
 * the page reacts to input.
 */
@Preview
@Composable
private fun Preview_EnterConfirmationCodePage() {
    FbsPreview(false) {
        // Provides localRegularNavController with an empty back stack, so composables under the
        // page that read it get a controller without a real navigation host.
        CompositionLocalProvider(localRegularNavController provides rememberNavController(emptyList())) {
            // The state has a null number, which exercises the empty-string path of the phone
            // formatting, plus type NEW_NUMBER and step "3".
            EnterConfirmationCodePage(
                state = EnterConfirmationCodeState(number = null, type = EnterConfirmationCodeType.NEW_NUMBER, step = "3"),
                onEvent = {}
            )
        }
    }
}

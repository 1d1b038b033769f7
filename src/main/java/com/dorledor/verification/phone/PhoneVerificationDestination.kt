/*
 * Renders the phone verification flow as a Compose destination driven by a store. The destination
 * gets a Hilt view model, collects the store's state into Content, and passes effects to the view
 * model's effect handler while the lifecycle is at least STARTED. Content picks the toolbar title
 * and one step screen from the current state. Every user action goes back through onEvent as a
 * PhoneVerificationUiEvent, so field values and button states come from the state rather than
 * being held locally. Previews render single states with a no-op handler.
 */
package com.dorledor.verification.phone

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.verification.phone.mvu.PhoneVerificationEffect
import com.dorledor.verification.phone.mvu.PhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationUiEvent
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.codeField.FbsCodeField
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.requestFocus
import com.pellaza.uikit.textField.transformator.rememberPhoneNumberVisualTransformation
import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent

/**
 * Parcelable destination with no constructor properties, so every instance describes the same
 * screen.
 */
@Parcelize
public class PhoneVerificationDestination() : RegularDestination {
  @Composable
  override fun Content() {
    // Fails fast with an IllegalStateException when no ViewModelStoreOwner is in the composition.
    // The view model is then scoped to that owner, so recompositions reuse the same instance.
    val owner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val model = hiltViewModel<PhoneVerificationViewModel>(owner)
    // The bound reference is also a LaunchedEffect key, so the effect collection restarts whenever
    // it or the lifecycle owner changes.
    val handleEffect: suspend (PhoneVerificationEffect) -> Unit = model.effectHandler::handleEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Effects are only collected while the screen is at least STARTED.
    LaunchedEffect(lifecycleOwner, handleEffect) {
      // repeatOnLifecycle suspends until STARTED, cancels the collector when the lifecycle drops
      // below STARTED, and relaunches it on return. Effects are therefore never handled while the
      // screen is stopped.
      lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        model.store.effects.collect { handleEffect(it) }
      }
    }
    // collectAsStateWithLifecycle also collects only while the lifecycle is at least STARTED, and
    // recomposes Content on each new state.
    val state by model.store.state.collectAsStateWithLifecycle()
    // Calls the top-level Content overload below, passing the store's dispatch directly as the
    // event sink.
    Content(
      state = state,
      onEvent = model.store::dispatch,
    )
    // Back is intercepted only on the completed screen, where it dispatches BackToMore. In every
    // other state, back falls through to the default handling.
    BackHandler(enabled=state is PhoneVerificationState.PhoneVerificationCompleted) {
          model.store.dispatch(PhoneVerificationUiEvent.BackToMore)
        }
  }
}

@Composable
internal fun Content(
    state: PhoneVerificationState,
    onEvent: (PhoneVerificationEvent) -> Unit,
) {
    // The completed state gets the common verification title. Loading, phone entry, code entry and
    // any other state share the phone title.
    val title = when (state) {
        is PhoneVerificationState.PhoneVerificationCompleted -> R.string.fbs_2_verification_common_title
        else -> R.string.fbs_2_phone_verification_title
    }
    Scaffold(
        topBar = {
            FbsCrossBackToolbar(stringResource(title))
        },
        containerColor = FbsTheme.colors.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
        ) {

            // Any state not matched here, the else branch, renders an empty box under the toolbar.
            when (state) {
                is PhoneVerificationState.Loading -> Loading()
                is PhoneVerificationState.EnterPhoneNumber -> EnterPhoneNumber(state, onEvent)

                is PhoneVerificationState.EnterConfirmationCode -> EnterConfirmationCode(state, onEvent)

                is PhoneVerificationState.PhoneVerificationCompleted -> PhoneVerificationCompleted()

                else -> Unit
            }
        }
    }
}

/**
 * Declared on BoxScope so the loader can be centred inside the padded Box from Content.
 */
@Composable
private fun BoxScope.Loading() {
    FbsLoader(Modifier.align(Alignment.Center))
}

@Composable
private fun EnterPhoneNumber(
    number: PhoneVerificationState.EnterPhoneNumber,
    onEvent: (PhoneVerificationEvent) -> Unit,
) {
    // Padding is applied before fillMaxSize and the scroll, so the 16dp sides and the 20/32dp top
    // and bottom stay outside the scrolling area.
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp).fillMaxSize().verticalScroll(
            rememberScrollState()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Formats the step label with 1 and 1 as its arguments.
        Text(
            text = stringResource(R.string.fbs_2_0_verification_steps, 1, 1),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textSecondary
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.fbs_2_phone_verification_enter_number_headline),
            style = FbsTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.fbs_2_phone_verification_enter_number_description),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The field is controlled: it shows only number.phoneNumber.text, so typed input appears
        // only once the store puts it back into the state. The visual transformation formats only
        // what is displayed, so EnterNumberChanged receives the raw text.
        FbsTextField(
            value = number.phoneNumber.text,
            onValueChange = {
                onEvent(PhoneVerificationUiEvent.EnterNumberChanged(it))
            },
            visualTransformation = rememberPhoneNumberVisualTransformation(),
            keyboardType = KeyboardType.Phone,
            modifier = Modifier.requestFocus(false),
            label = stringResource(R.string.fbs_2_phone_verification_number_field),
        )

        // The Box takes the column's remaining weight, and the button is aligned to its bottom
        // centre.
        Box (
            modifier = Modifier.weight(1f)
        ) {
            // No enabled flag is passed, so only the loading indicator reflects isLoading.
            FbsButton(
                text = stringResource(R.string.fbs_2_phone_verification_get_code_button),
                onClick = {
                    onEvent(PhoneVerificationUiEvent.GetCodeClicked)
                },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                loading = number.isLoading,
            )
        }
    }
}

@Composable
private fun EnterConfirmationCode(
    code: PhoneVerificationState.EnterConfirmationCode,
    onEvent: (PhoneVerificationEvent) -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 32.dp).fillMaxSize().verticalScroll(
            rememberScrollState()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.fbs_2_0_verification_steps, 1, 1),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textSecondary
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_phone_verification_enter_code_headline),
            style = FbsTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_phone_verification_enter_code_description, code.phoneNumber),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textPrimary
        )

        Spacer(modifier = Modifier.height(32.dp))
        // maxLength 5 matches the confirm button's length check below. The field is disabled while
        // a request is loading. errorText is null because errors are shown in the separate Text
        // further down. The second onValueChange argument is ignored.
        FbsCodeField(
            modifier = Modifier.fillMaxWidth().padding(end = 30.dp).requestFocus(false),
            value = code.code,
            errorText = null,
            maxLength = 5,
            enabled = !code.isLoading,
            onValueChange = { new, _ ->
                onEvent(PhoneVerificationUiEvent.ConfirmCodeChanged(new))
            }
        )

        Spacer(modifier = Modifier.height(32.dp))
        // While code.error is non-null, both this button and the edit-number button are disabled.
        FbsTextButton(
            text = stringResource(R.string.fbs_2_phone_verification_get_new_code_button),
            onClick = { onEvent(PhoneVerificationUiEvent.GetNewCodeClicked) },
            enabled = code.error == null
        )

        Spacer(modifier = Modifier.height(24.dp))
        FbsTextButton(
            text = stringResource(R.string.fbs_2_phone_verification_edit_number_button),
            onClick = { onEvent(PhoneVerificationUiEvent.EditPhoneNumberClicked) },
            enabled = code.error == null
        )

        Spacer(modifier = Modifier.height(24.dp))

        // During the exit animation the content is still composed after error becomes null, so the
        // empty-string fallback keeps the Text valid.
        AnimatedVisibility(visible = code.error != null) {
            Text(
                text = code.error ?: "",
                style = FbsTheme.typography.body,
                color = FbsTheme.colors.textPrimary
            )
        }

        Box (
            modifier = Modifier.weight(1f)
        ) {
            // Enabled only at exactly 5 characters: "1234" leaves it disabled and "12345" enables
            // it.
            FbsButton(
                text = stringResource(R.string.fbs_2_phone_verification_confirm_button),
                onClick = { onEvent(PhoneVerificationUiEvent.ConfirmClicked) },
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                enabled = code.code.length == 5,
                loading = code.isLoading,
            )
        }
    }
}

@Composable
private fun PhoneVerificationCompleted() {
    // Uses a plain Modifier, so the column wraps its content and sits at the top start of the Box.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Color.Unspecified keeps the drawable's own colours. The null contentDescription makes
        // accessibility services skip this decorative icon.
        Icon(
            painter = painterResource(R.drawable.ic_verification_success),
            modifier = Modifier.padding(16.dp),
            tint = Color.Unspecified,
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.fbs_2_verification_all_set_headline),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = FbsTheme.typography.headline,
            )
        Text(
            text = stringResource(R.string.fbs_2_verification_all_set_description),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = FbsTheme.typography.body
        )
    }
}

/**
 * Uses default EnterConfirmationCode values, unlike the sample number and timer in the singleton
 * lambdas.
 */
@Composable
@Preview
private fun EnterConfirmationCodePreview() {
    FbsPreview(false) {
        Content(state = PhoneVerificationState.EnterConfirmationCode(), onEvent = {})
    }
}

/**
 * Renders phone entry with default state values and a no-op handler.
 */
@Composable
@Preview
private fun EnterPhoneNumberPreview() {
    FbsPreview(false) {
        Content(state = PhoneVerificationState.EnterPhoneNumber(), onEvent = {})
    }
}

/**
 * Renders the completed screen, which takes no state data.
 */
@Composable
@Preview
private fun PhoneVerificationCompletedPreview() {
    FbsPreview(false) {
        Content(state = PhoneVerificationState.PhoneVerificationCompleted, onEvent = {})
    }
}

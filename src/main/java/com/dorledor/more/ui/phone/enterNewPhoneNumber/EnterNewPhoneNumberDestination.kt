/*
 * Shows the screen where the user types a new phone number and asks for a code to be sent to it.
 * The destination gets a Hilt view model, sends it a one-time ScreenShown event, hands its effects
 * to the effect handler and feeds the collected state into a stateless page. The page draws only
 * from EnterNewPhoneNumberState and sends every user action back through onEvent to the store. The
 * canEditNumber flag switches the screen between two modes: the field and the get-code button are
 * enabled, or the enter-code button is shown.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.uikit.preview.FbsPreview
import androidx.compose.ui.unit.dp

import com.pellaza.core.navigation2.localRegularNavController
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.transformator.rememberPhoneNumberVisualTransformation
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberState
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberUiEvent

import dev.olshevski.navigation.reimagined.rememberNavController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** A new phone number for the user: a code goes to it, then the code screen adds it. */
@Parcelize
data object EnterNewPhoneNumberDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<EnterNewPhoneNumberViewModel>()
        // The Unit key runs this once each time the destination enters composition, so
        // recomposition does not send ScreenShown again.
        LaunchedEffect(Unit) { viewModel.store.send(EnterNewPhoneNumberUiEvent.ScreenShown) }
        // Effects are one-off actions, so they go to the effect handler instead of being stored in
        // state, and they are observed only while the lifecycle allows.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // Each new state emitted by the store recomposes the page below.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        EnterNewPhoneNumberPage(state) { viewModel.store.send(it) }
    }
}

/**
 * Holds no state of its own, which lets the preview below render it with a fixed state and a no-op
 * handler.
 */
@Composable
internal fun EnterNewPhoneNumberPage(
    state: EnterNewPhoneNumberState,
    onEvent: (EnterNewPhoneNumberUiEvent) -> Unit,
) {
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = enterNewPhoneNumberToolbar) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FbsTheme.colors.backgroundPrimary)
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.fbs_2_0_phone_number_screen_enter_new_number_title),
                style = FbsTheme.typography.title,
                color = FbsTheme.colors.textPrimary,
            )

            Spacer(modifier = Modifier.height(34.dp))

            FbsTextField(
                value = state.phoneNumberInput.text,
                onValueChange = { input ->
                    onEvent(EnterNewPhoneNumberUiEvent.NumberChanged(TextFieldValue(input, TextRange(input.length))))
                },
                label = stringResource(R.string.fbs_2_phone_verification_number_field),
                enabled = state.canEditNumber,
                visualTransformation = rememberPhoneNumberVisualTransformation(),
                keyboardType = KeyboardType.Phone,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Hidden when the timer is null or "". Because AnimatedVisibility keeps composing its
            // content while it animates out, the fallback below is still needed when the timer
            // becomes null.
            AnimatedVisibility(visible = !state.editNumberTimer.isNullOrEmpty()) {
                Text(
                    text = stringResource(
                        R.string.fbs_2_phone_verification_edit_number_button,
                        state.editNumberTimer ?: "",
                    ),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.caption,
                )
            }

            // This is the only weighted child in the Column, so it takes all the remaining height.
            // The buttons anchored to its bottom therefore sit at the foot of the screen.
            Box(Modifier.weight(0.1f), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Appears only when the number is locked, which is the opposite of the
                    // get-code button's enabled state below.
                    AnimatedVisibility(visible = !state.canEditNumber) {
                        FbsButton(
                            text = stringResource(
                                R.string.fbs_2_0_phone_number_screen_enter_code_button,
                            ),
                            onClick = {
                                onEvent(EnterNewPhoneNumberUiEvent.EnterCodeClicked)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Enabled only while the number can be edited, and it shows a spinner while
                    // state.loading is true.
                    FbsButton(
                        text = stringResource(R.string.fbs_2_phone_verification_get_code_button),
                        onClick = { onEvent(EnterNewPhoneNumberUiEvent.RequestOtpCodeClicked) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canEditNumber,
                        loading = state.loading,
                    )
                }
            }
        }
    }

}

@Composable
private fun Preview_EnterNewPhoneNumberPage() {
    FbsPreview(false) {
        // Provides a nav controller with an empty back stack, so any composable that reads
        // localRegularNavController gets one in the preview.
        CompositionLocalProvider(localRegularNavController provides rememberNavController(emptyList())) {
            // With an empty timer and canEditNumber set to true, this previews the editable mode:
            // the caption and the enter-code button are hidden.
            EnterNewPhoneNumberPage(
                state = EnterNewPhoneNumberState(
                    loading = false,
                    phoneNumberInput = TextFieldValue(),
                    editNumberTimer = "",
                    canEditNumber = true,
                ),
                onEvent = {},
            )
        }
    }
}

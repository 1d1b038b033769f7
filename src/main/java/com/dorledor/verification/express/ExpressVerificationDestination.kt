/*
 * Shows the express verification form for a full name and birth date, and connects it to a view
 * model's store. The destination's Content gets the view model, sends ScreenShown, passes store
 * effects to the effect handler, and observes store state. It then hands that state to the
 * stateless Content, which draws either a centred loader or the form. User input goes back only as
 * events through the dispatcher: name edits, date picks and the save click. The preview draws an
 * empty form with a dispatcher that does nothing.
 */
package com.dorledor.verification.express

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.datePicker.FbsDateField
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.dorledor.verification.express.mvu.ExpressVerificationEvent
import com.dorledor.verification.express.mvu.ExpressVerificationState
import com.dorledor.verification.express.mvu.ExpressVerificationUiEvent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsCrossBackToolbar
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Express verification: full name and birth date.
 */
@Parcelize
class ExpressVerificationDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ExpressVerificationViewModel>()
        // Wraps store.send so the stateless UI depends only on the UiEventDispatcher interface,
        // which also lets the preview pass a no-op dispatcher; the object is not remembered, so
        // each recomposition makes a new one.
        val dispatcher = object : UiEventDispatcher<ExpressVerificationEvent> {
            override fun dispatch(event: ExpressVerificationEvent) = viewModel.store.send(event)
        }
        // Keyed on the view model, so it runs once per view model instance rather than on every
        // recomposition. ScreenShown is sent before effect collection starts. collect suspends
        // until this effect leaves composition, so nothing placed after it in the block would run.
        LaunchedEffect(viewModel) {
            dispatcher.dispatch(ExpressVerificationUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // Collects state only while the lifecycle is at least STARTED, and recomposes on each new
        // state.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Content(state, dispatcher)
    }
}

@Composable
private fun Title() = FbsCrossBackToolbar(stringResource(R.string.fbs_2_0_express_verification_title))

/**
 * Maps state to UI and reports user input as events. A state that is neither Loading nor
 * NameAndBirthDate falls through to the empty else branch and shows only the toolbar and
 * background.
 */
@Composable
internal fun Content(
    state: ExpressVerificationState,
    dispatcher: UiEventDispatcher<ExpressVerificationEvent>,
) {
    Scaffold(
        topBar = { Title() },
        containerColor = FbsTheme.colors.background,
    ) { paddingValues ->
        when (state) {
            ExpressVerificationState.Loading -> {
                // Centres the loader inside the area left by the scaffold's toolbar padding.
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    FbsLoader()
                }
            }

            is ExpressVerificationState.NameAndBirthDate -> {
                // The form column and the save-button box share this Box, so the button is drawn
                // on top of the column at the bottom edge instead of after it.
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Padding comes after verticalScroll, so the horizontal inset is part of the
                    // scrolled content.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(10.dp))
                        // Passes 1 and 2 as format arguments to the steps string; the line and its
                        // spacer are skipped when isStepsHidden is true.
                        if (!state.isStepsHidden) {
                            Text(
                                text = stringResource(
                                    R.string.fbs_2_0_verification_steps,
                                    1,
                                    2,
                                ),
                                style = FbsTheme.typography.body,
                                color = FbsTheme.colors.textSecondary,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        Text(
                            text = stringResource(R.string.fbs_2_0_express_verification_screen_enter_data_title),
                            style = FbsTheme.typography.headline
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.fbs_2_0_express_verification_screen_enter_data_description),
                            style = FbsTheme.typography.body
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // Controlled field: it shows state.name, and each edit is only dispatched,
                        // so typed text appears once the store emits a state with the new name.
                        FbsTextField(
                            value = state.name,
                            onValueChange = {
                                dispatcher.dispatch(ExpressVerificationUiEvent.NameValueChanged(it))
                            },
                            label = stringResource(R.string.fbs_2_0_express_verification_full_name_field),
                            error = state.nameError,
                            imeAction = ImeAction.Next,
                            keyboardType = KeyboardType.Text,
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // The picker opens on the selected date's month or, when no date is chosen
                        // yet, on DateValidator.adultCutoffMillis.
                        val latestStartTime = state.birthDateMillis ?: DateValidator.adultCutoffMillis
                        // DateValidator.validate decides which dates can be picked, and a null
                        // birthDateError is passed as an empty string.
                        FbsDateField(
                            label = stringResource(R.string.fbs_2_0_express_verification_date_of_birth_field),
                            value = state.birthDate,
                            onDateSelected = {
                                dispatcher.dispatch(ExpressVerificationUiEvent.BirthDateValueChanged(it))
                            },
                            isDateSelectable = DateValidator::validate,
                            errorText = state.birthDateError.orEmpty(),
                            selectedDateMillis = state.birthDateMillis,
                            displayedMonthMillis = latestStartTime,
                            yearRange = DateValidator.yearRange
                        )
                        // Leaves 88dp at the end of the scrolled content so the last field can
                        // scroll clear of the overlaid save button.
                        Spacer(modifier = Modifier.height(88.dp))
                    }
                    // The opaque background hides form content that scrolls underneath the button
                    // area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = FbsTheme.colors.background,
                                shape = RectangleShape
                            )
                            .padding(16.dp)
                            .align(Alignment.BottomCenter),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Enabled only for ButtonStatus.Enabled and loading only for
                        // ButtonStatus.Loading; any other status gives a disabled button with no
                        // loader.
                        FbsButton(
                            text = stringResource(R.string.fbs_2_0_verification_save_button),
                            onClick = {
                                dispatcher.dispatch(ExpressVerificationUiEvent.SaveNameAndBirthDateClicked)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = state.buttonStatus == ExpressVerificationState.ButtonStatus.Enabled,
                            loading = state.buttonStatus == ExpressVerificationState.ButtonStatus.Loading
                        )
                    }
                }
            }

            else -> {}
        }
    }
}

@Preview
@Composable
internal fun NameAndBirthDatePreview() {
    FbsPreview(false) {
        // Uses the form state with empty text, no errors, no selected date, an enabled button and
        // visible steps, so the picker opens on the adult cutoff month.
        Content(
            state = ExpressVerificationState.NameAndBirthDate(
                name = "",
                nameError = null,
                birthDate = "",
                birthDateMillis = null,
                birthDateError = null,
                buttonStatus = ExpressVerificationState.ButtonStatus.Enabled,
                isStepsHidden = false,
            ),
            dispatcher = object : UiEventDispatcher<ExpressVerificationEvent> { override fun dispatch(event: ExpressVerificationEvent) {} }
        )
    }
}

/*
 * Renders the billing address edit screen and connects it to the address view model's store. The
 * destination's Content gets the Hilt view model, sends a screen-shown event once, forwards store
 * effects to the effect handler and collects state. The stateless Content then draws a notice,
 * three length-capped text fields and a save button from that state, and turns every user input
 * into an event sent through the dispatcher. The two previews feed the stateless Content fixed
 * states with a dispatcher that ignores events.
 */
package com.pellaza.address.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.address.ui.mvu.AddressState
import com.pellaza.address.ui.mvu.AddressUiEvent
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import com.dorledor.userData.model.UserResponse
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The billing address (zip code, city, street) of the signed-in user.
 */
@Parcelize
class AddressDestination : RegularDestination {

    @Composable
    override fun Content() {
        // The view model's init already sends Init to the store, so by the time ScreenShown is
        // sent below the store has been started.
        val viewModel = hiltViewModel<AddressViewModel>()
        // Keyed on the view model, this block runs once per view model instance and not on every
        // recomposition. Because collect suspends until the effect leaves composition, ScreenShown
        // has to be sent before it, or it would never go out.
        LaunchedEffect(viewModel) {
            viewModel.store.send(AddressUiEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the stateless Content.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Wrapping store::send as the dispatcher keeps the stateless Content free of the view
        // model, so previews can pass a plain lambda instead.
        Content(state, IEventDispatcher(viewModel.store::send))
    }
}

/**
 * Draws only from state and reports input only through the dispatcher. It never changes state
 * itself, so a field shows new text only after the store emits it.
 */
@Composable
fun Content(state: AddressState, dispatcher: IEventDispatcher<AddressEvent>) {
    Scaffold(
        topBar = { FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_profile_and_security_screen_address_title)) },
        containerColor = FbsTheme.colors.background,
    ) {
        // padding(it) applies the scaffold's inner padding first, keeping the column clear of the
        // toolbar, and the 16dp horizontal inset is added inside that.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            FbsWarning(
                stringResource(R.string.fbs_2_0_address_screen_address_used_for_payments_notification),
                appearance = FbsWarningProperty.Appearance.linkAppearance(),
            )

            Spacer(Modifier.height(24.dp))

            // Edits longer than 16 characters are dropped without an event, so the field keeps its
            // previous value. For example, pasting 20 characters leaves the zip code unchanged
            // rather than cutting it to 16. A null error is passed as an empty string.
            FbsTextField(
                value = state.address.zipCode,
                onValueChange = {
                    if (it.length <= 16) {
                        dispatcher.dispatch(AddressUiEvent.ZipCodeValueChanged(it))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.fbs_2_0_address_screen_zip_code_field),
                error = state.zipCodeError ?: "",
                imeAction = ImeAction.Next,
            )

            Spacer(Modifier.height(24.dp))

            // Same rule with a 255-character cap: a longer edit sends no CityValueChanged, and the
            // city stays as it was.
            FbsTextField(
                value = state.address.city,
                onValueChange = {
                    if (it.length <= 255) {
                        dispatcher.dispatch(AddressUiEvent.CityValueChanged(it))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.fbs_2_0_address_screen_city_field),
                error = state.cityError ?: "",
                imeAction = ImeAction.Next,
            )

            Spacer(Modifier.height(24.dp))

            // Capped at 512 characters. ImeAction.Done ends the keyboard chain that the two Next
            // actions above lead into.
            FbsTextField(
                value = state.address.address,
                onValueChange = {
                    if (it.length <= 512) {
                        dispatcher.dispatch(AddressUiEvent.AddressValueChanged(it))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.fbs_2_0_address_screen_home_address_field),
                error = state.addressError ?: "",
                imeAction = ImeAction.Done,
            )

            Spacer(modifier = Modifier.weight(1f))

            Spacer(modifier = Modifier.height(24.dp))

            // Both flags come from the single buttonStatus value, so the button is never enabled
            // and loading at once. A status other than these two shows it disabled and not
            // loading.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_more_flow_save_common_button),
                onClick = { dispatcher.dispatch(AddressUiEvent.SaveClicked) },
                modifier = Modifier.fillMaxWidth(),
                enabled = state.buttonStatus == AddressState.ButtonStatus.Enabled,
                loading = state.buttonStatus == AddressState.ButtonStatus.Loading,
            )

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Only the three errors are set; address and button status keep the AddressState defaults.
 */
@Composable
fun InputErrorPreview() {
    FbsPreview(false) {
        Content(
            state = AddressState(
                addressError = "Invalid format",
                zipCodeError = "Invalid format",
                cityError = "Invalid format",
            ),
            dispatcher = {},
        )
    }
}

/**
 * Fills every field with sample text, clears all errors and enables the button, so the filled,
 * valid look can be checked.
 */
@Composable
fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = AddressState(
                address = UserResponse.BillingAddress(
                    zipCode = "12345",
                    city = "qwerty",
                    address = "qwerty, qwerty, qwerty",
                ),
                addressError = null,
                zipCodeError = null,
                cityError = null,
                buttonStatus = AddressState.ButtonStatus.Enabled,
            ),
            dispatcher = {},
        )
    }
}

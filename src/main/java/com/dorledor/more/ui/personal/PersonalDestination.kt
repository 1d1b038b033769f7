/*
 * Renders the profile and security screen as a navigation destination that a store in a Hilt view
 * model drives. The public Content() sends ScreenShown once, hands store effects to the effect
 * handler and collects state. It passes that state, with a lambda that forwards events to the
 * store, to the private renderer. The renderer switches on the LCE state to show a loader, a
 * scrollable list of rows, or an error whose retry sends Init. Items picks rows from data.items
 * and several flags, and each click goes back to the store as a PersonalUiEvent.
 */
package com.dorledor.more.ui.personal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.dorledor.more.ui.biometry.ResultBiometricEnterPin
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.chip.FbsLargeChip
import com.pellaza.uikit.dialog.rememberBottomSheetAlert
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.lineItem.FbsSwitchLineItem
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.more.ui.personal.mvu.PersonalUiEvent
import com.pellaza.archBase.lce.LceState

/**
 * Profile and security: country, address, phone, password, PIN, confirmation method, biometrics,
 * log out and delete. The biometric PIN screen above it sets [state] once biometrics are on.
 */
@Parcelize
class PersonalDestination : RegularDestination, ResultBiometricEnterPin {

    /**
     * Excluded from parcelling, so a destination restored from saved state starts again at false.
     * As Compose state, a write to it recomposes Content and re-runs the biometry effect below.
     */
    @IgnoredOnParcel
    override val state: MutableState<Boolean> = mutableStateOf(false)

    @Composable
    override fun Content() {
        // The store on this view model owns the screen state, the effects stream and the send
        // entry point used below.
        val viewModel = hiltViewModel<PersonalViewModel>()
        // Keyed on Unit, this runs once each time the destination enters composition, not on every
        // recomposition. Leaving composition and coming back sends ScreenShown again.
        LaunchedEffect(Unit) { viewModel.store.send(PersonalUiEvent.ScreenShown) }
        // Every effect the store emits goes to the effect handler, with collection bound to the
        // lifecycle through observeWithLifecycle.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val biometryEnabled by state
        // Keyed on the value, so it re-runs whenever state changes. Nothing here resets state, so
        // once it is true, re-entering composition sends BiometryEnabled again.
        LaunchedEffect(biometryEnabled) {
            // Only a change to true is reported; a change to false sends nothing.
            if (biometryEnabled) viewModel.store.send(PersonalEvent.BiometryEnabled)
        }
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
        // resumes with the latest value.
        val screenState by viewModel.store.state.collectAsStateWithLifecycle()
        // Every PersonalEvent, including the PersonalUiEvent clicks from the rows, reaches the
        // store through this lambda.
        Content(screenState) { viewModel.store.send(it) }
    }
}

@Composable
private fun topBar() = FbsShevronBackToolbar(stringResource(R.string.fbs_2_0_more_screen_profile_and_security_title))

@Composable
private fun Content(
    state: PersonalState,
    dispatch: (PersonalEvent) -> Unit
) {
    Scaffold(
        topBar = { topBar() },
        containerColor = FbsTheme.colors.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Any LceState subtype other than the three handled here leaves the box empty.
            when (val lce = state.lceState) {
                is LceState.Loading -> {
                    FbsFullScreenLoader()
                }

                is LceState.Content -> {
                    // The smart cast gives lce.value as PersonalState.PersonalData.
                    LceContent(lce.value, dispatch)
                }

                is LceState.Error -> {
                    LceError(dispatch)
                }

                else -> Unit
            }
        }
    }
}

@Composable
private fun LceContent(
    data: PersonalState.PersonalData,
    dispatch: (PersonalEvent) -> Unit
) {

    // The scroll comes before the padding, so the scrollable area spans the full width and the
    // rows are inset by 16dp inside it.
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Items(
            data = data,
            dispatch = dispatch
        )
    }
}

@Composable
private fun LceError(
    dispatch: (PersonalEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        FbsErrorItem(
            modifier = Modifier.Companion.align(Alignment.Companion.Center),
            onClick = remember(dispatch) { { dispatch(PersonalEvent.Init) } }
        )
    }
}

@Composable
private fun Items(
    data: PersonalState.PersonalData,
    dispatch: (PersonalEvent) -> Unit
) {
    // Rows are gated by membership only, so their order comes from the code below, not from the
    // order of items, and duplicates change nothing.
    val items = data.items

    // Each shown row is followed by a 10dp spacer, except the last (delete account), which gets
    // the closing 16dp.
    Spacer(Modifier.height(16.dp))

    if (items.contains(PersonalDataContract.PersonalItem.COUNTRY)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_country_title),
            onClick = { dispatch(PersonalUiEvent.CountryClick) },
            subtitle = data.country
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.ADDRESS)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_address_title),
            onClick = { dispatch(PersonalUiEvent.AddressClick) },
            subtitle = data.address
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.PHONE)) {
        // The phone row needs a non-empty phone or required verification. For example, a null
        // phone with phoneVerificationRequired false hides the row even when PHONE is listed. An
        // empty phone with verification required shows an empty subtitle, because ?: only replaces
        // null.
        if (!data.phone.isNullOrEmpty() || data.phoneVerificationRequired)
        {
            // Remembered inside the condition, so the sheet exists only while the phone row is
            // composed; confirming it sends VerifyClick.
            val getVerifiedBeforePhoneChangeAlert = rememberBottomSheetAlert(
                title = stringResource(R.string.fbs_2_0_phone_number_bottom_sheet_verification_required_title),
                message = stringResource(R.string.fbs_2_0_phone_number_bottom_sheet_verification_required_description),
                buttonText = stringResource(R.string.fbs_2_0_get_verified_button),
                onConfirm = { dispatch(PersonalUiEvent.VerifyClick) }
            )

            ShevronLineItem(
                title = stringResource(R.string.fbs_2_0_profile_and_security_screen_phone_number_title),
                onClick = {
                    if (data.phoneEditable){
                        if (data.phoneVerified) {
                            dispatch(PersonalUiEvent.PhoneClick)
                        } else {
                            getVerifiedBeforePhoneChangeAlert.setVisible(true)
                            dispatch(PersonalUiEvent.GetVerifiedBeforeChangingPhoneSheetShown)
                        }
                    }
                },
                subtitle = data.phone ?: stringResource(R.string.fbs_2_0_profile_and_security_screen_not_specified_common_description),
            )
            Spacer(Modifier.height(10.dp))
        }
    }
    if (items.contains(PersonalDataContract.PersonalItem.PASSWORD)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_password_title),
            onClick = { dispatch(PersonalUiEvent.PasswordClick) }
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.PIN)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_pin_code_title),
            onClick = { dispatch(PersonalUiEvent.PinClick) }
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.CONFIRM_METHOD)) {
        FbsLargeLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_confirmation_method_title),
            subtitle = stringResource(R.string.fbs_2_0_profile_and_security_screen_confirmation_method_description),
        ) {
                Row {
                    // If confirmationMethod matches neither value, both flags are false and every
                    // visible chip stays enabled.
                    val isEmail = data.confirmationMethod == PersonalState.ConfirmationMethod.EMAIL
                    val isSms = data.confirmationMethod == PersonalState.ConfirmationMethod.SMS

                    // The chip for the current method is disabled, and its click is also guarded,
                    // so the current method is never re-sent.
                    FbsLargeChip(
                        label = stringResource(R.string.fbs_2_0_profile_and_security_confirmation_method_email),
                        disabled = isEmail,
                        onClick = {
                            if (!isEmail) dispatch(
                                PersonalUiEvent.ChangeConfirmationMethodClick(
                                    PersonalState.ConfirmationMethod.EMAIL
                                )
                            )
                        }
                    )
                    // Without SMS only the email chip appears. If the current method is SMS here,
                    // no chip is disabled.
                    if (data.smsAvailable) {
                        Spacer(Modifier.width(8.dp))
                        FbsLargeChip(
                            label = stringResource(R.string.fbs_2_0_profile_and_security_confirmation_method_sms),
                            disabled = isSms,
                            onClick = {
                                if (!isSms) dispatch(
                                    PersonalUiEvent.ChangeConfirmationMethodClick(
                                        PersonalState.ConfirmationMethod.SMS
                                    )
                                )
                            }
                        )
                    }
                }
        }
        Spacer(Modifier.height(10.dp))
    }
    // Unlike the rows above, this one is gated by biometryVisible, not by items. The switch passes
    // its new checked value in BiometryClick.
    if (data.biometryVisible) {
        FbsSwitchLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_biometric_id_title_android),
            checked = data.biometryEnabled,
            onCheckedChange = { dispatch(PersonalUiEvent.BiometryClick(it)) },
            subtitle = stringResource(R.string.fbs_2_0_profile_and_security_screen_biometric_description)
        )
        Spacer(Modifier.height(10.dp))
    }

    // Log out and delete account are shown unconditionally, whatever items holds.
    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_profile_and_security_screen_log_out_title),
        onClick = { dispatch(PersonalUiEvent.LogoutClick) }
    )
    Spacer(Modifier.height(10.dp))
    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_profile_and_security_screen_delete_account_title),
        onClick = { dispatch(PersonalUiEvent.DeleteAccountClick) }
    )

    Spacer(Modifier.height(16.dp))
}

@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        // Passing every PersonalItem entry makes each items-gated row eligible. The phone row
        // appears because phone is non-empty.
        Content(PersonalState(LceState.Content(PersonalState.PersonalData(country = "Thailand", phone = "+66 81 234 5678", items = PersonalDataContract.PersonalItem.entries), false))) {}
    }
}

@Preview
@Composable
private fun PreviewLoading() {
    FbsPreview(false) {
        // Renders whichever branch the default PersonalState selects.
        Content(PersonalState()) {}
    }
}

@Preview
@Composable
private fun PreviewError() {
    FbsPreview(false) {
        // The error view's retry goes to an empty dispatch here, so clicking it has no effect.
        Content(PersonalState(LceState.Error())) {}
    }
}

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.chip.largeChip
import com.pellaza.uikit.dialog.rememberBottomSheetAlert
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.lineItem.SwitchLineItem
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.more.ui.personal.mvu.PersonalUiEvent
import com.pellaza.archBase.lce.LceState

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
            // Any other LceState renders an empty box.
            when (val lce = state.lce) {
                is LceState.Loading -> {
                    FbsFullScreenLoader()
                }

                is LceState.Content -> {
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

    // Scroll is applied before padding, so the 16dp horizontal inset lies inside the scrolling
    // area.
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
            onRefresh = remember(dispatch) { { dispatch(PersonalEvent.Init) } }
        )
    }
}

@Composable
private fun Items(
    data: PersonalState.PersonalData,
    dispatch: UiEventDispatcher<PersonalEvent>
) {
    // Row order is fixed by the order of the checks below, not by the order of items. Duplicates
    // in items have no effect.
    val items = data.items

    // There is 16dp above the first row and 16dp below the last. Each optional row is followed by
    // 10dp, so the gap before logout is always 10dp.
    Spacer(Modifier.height(16.dp))

    if (items.contains(PersonalDataContract.PersonalItem.COUNTRY)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_country_title),
            onClick = { dispatch(PersonalUiEvent.CountryClick) },
            description = data.country
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.ADDRESS)) {
        ShevronLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_address_title),
            onClick = { dispatch(PersonalUiEvent.AddressClick) },
            description = data.address
        )
        Spacer(Modifier.height(10.dp))
    }
    if (items.contains(PersonalDataContract.PersonalItem.PHONE)) {
        // The phone row is hidden entirely, even when PHONE is listed, unless a phone is present
        // or verification is required.
        if (!data.phone.isNullOrEmpty() || data.phoneVerificationRequired)
        {
            // The alert is remembered only while the phone row is composed, because it sits inside
            // the same condition.
            val getVerifiedBeforePhoneChangeAlert = rememberBottomSheetAlert(
                title = stringResource(R.string.fbs_2_0_phone_number_bottom_sheet_verification_required_title),
                description = stringResource(R.string.fbs_2_0_phone_number_bottom_sheet_verification_required_description),
                buttonText = stringResource(R.string.fbs_2_0_get_verified_button),
                onClick = { dispatch(PersonalUiEvent.VerifyClick) }
            )

            ShevronLineItem(
                title = stringResource(R.string.fbs_2_0_profile_and_security_screen_phone_number_title),
                onClick = {
                    if (data.phoneEditable){
                        if (data.phoneVerified) {
                            dispatch(PersonalUiEvent.PhoneClick)
                        } else {
                            getVerifiedBeforePhoneChangeAlert.setVisible(true)
                            // This dispatches alongside showing the sheet, so the sheet being
                            // shown is reported as its own event, separate from VerifyClick.
                            dispatch(PersonalUiEvent.GetVerifiedBeforeChangingPhoneSheetShown)
                        }
                    }
                },
                description = data.phone ?: stringResource(R.string.fbs_2_0_profile_and_security_screen_not_specified_common_description),
                showDescriptionLink = data.phoneEditable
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
            description = stringResource(R.string.fbs_2_0_profile_and_security_screen_confirmation_method_description),
            trailing = {
                Row {
                    // If the method is neither EMAIL nor SMS, both flags are false and no chip
                    // appears selected.
                    val isEmail = data.confirmationMethod == PersonalState.ConfirmationMethod.EMAIL
                    val isSms = data.confirmationMethod == PersonalState.ConfirmationMethod.SMS

                    // Tapping the already selected chip dispatches nothing, so the same method is
                    // never requested twice.
                    largeChip(
                        label = stringResource(R.string.fbs_2_0_profile_and_security_confirmation_method_email),
                        selected = isEmail,
                        onClick = {
                            if (!isEmail) dispatch(
                                PersonalUiEvent.ChangeConfirmationMethodClick(
                                    PersonalState.ConfirmationMethod.EMAIL
                                )
                            )
                        }
                    )
                    // The spacer sits inside the check, so a lone email chip has no trailing gap.
                    if (data.smsAvailable) {
                        Spacer(Modifier.width(8.dp))
                        largeChip(
                            label = stringResource(R.string.fbs_2_0_profile_and_security_confirmation_method_sms),
                            selected = isSms,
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
        )
        Spacer(Modifier.height(10.dp))
    }
    // Biometry is gated by its own flag, not by membership in items.
    if (data.biometryVisible) {
        SwitchLineItem(
            title = stringResource(R.string.fbs_2_0_profile_and_security_screen_biometric_id_title_android),
            checked = data.biometryEnabled,
            onCheckedChange = { dispatch(PersonalUiEvent.BiometryClick(it)) },
            description = stringResource(R.string.fbs_2_0_profile_and_security_screen_biometric_description)
        )
        Spacer(Modifier.height(10.dp))
    }

    // Logout and delete account are shown whatever items contains.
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
    FbsPreview {
        previewContent()
    }
}

@Preview
@Composable
private fun PreviewLoading() {
    FbsPreview {
        previewLoadingContent()
    }
}

@Preview
@Composable
private fun PreviewError() {
    FbsPreview {
        previewErrorContent()
    }
}

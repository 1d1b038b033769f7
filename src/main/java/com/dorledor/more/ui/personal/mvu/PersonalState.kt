package com.dorledor.more.ui.personal.mvu

import androidx.compose.runtime.Immutable
import com.pellaza.archBase.lce.LceState
import com.dorledor.more.ui.personal.PersonalDataContract

/** The profile and security screen: its rows once the user is loaded. */
@Immutable
data class PersonalState(
    val lceState: LceState<PersonalData> = LceState.Loading.Initial,
) {
    enum class ConfirmationMethod { EMAIL, SMS }

    /**
     * phone is the verified number (null when there is none); phoneVerified tells whether the user
     * is verified enough to change it, phoneVerificationRequired that the row is shown to add one.
     */
    @Immutable
    data class PersonalData(
        val country: String = "",
        val address: String = "",
        val phone: String? = null,
        val phoneVerificationRequired: Boolean = false,
        val phoneEditable: Boolean = true,
        val phoneVerified: Boolean = false,
        val items: List<PersonalDataContract.PersonalItem> = emptyList(),
        val confirmationMethod: ConfirmationMethod? = null,
        val smsAvailable: Boolean = false,
        val biometryVisible: Boolean = false,
        val biometryEnabled: Boolean = false,
    ) {
        val hasPhone: Boolean get() = !phone.isNullOrEmpty()
    }
}

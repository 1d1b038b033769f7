package com.dorledor.cardVerification.main.mvu

import android.net.Uri

sealed interface CardVerificationState {
    data object Loading : CardVerificationState
    data object Error : CardVerificationState

    /**
     * The card waiting for confirmation and the photos of it picked so far.
     */
    data class Data(
        val cardToVerify: String,
        val uris: List<Uri> = emptyList(),
        val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    ) : CardVerificationState

    enum class ButtonStatus { Enabled, Disabled, Loading }
}

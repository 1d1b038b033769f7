/*
 * Immutable snapshot of the confirmation screen: typed input, optional number and error, a loading
 * flag, the resend button state with its timer text, plus the flow type and step.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode.mvu

import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType

internal data class EnterConfirmationCodeState(
    val loading: Boolean = false,
    val number: String?,
    val input: String = "",
    val error: String? = null,
    val isGetNewCodeEnabled: Boolean = false,
    val getNewCodeTimer: String? = null,
    val type: EnterConfirmationCodeType,
    val step: String
)

/*
 * Screen states: loading, load failure, or an unconfirmed email with a resend-in-progress flag and
 * optional countdown text.
 */
package com.dorledor.verification.email.verify.mvu

import androidx.compose.runtime.Immutable

@Immutable
internal sealed interface EmailVerificationRequiredState {

	data object Loading : EmailVerificationRequiredState

	data object Error : EmailVerificationRequiredState

	/**
	 * The update builds this with only the email, so both retry fields start at their defaults.
	 */
	data class EmailUnconfirmed(
		val email: String,
		val retryInProgress: Boolean = false,
		val retryTimer: String? = null
	) : EmailVerificationRequiredState
}

/*
 * User actions, typed as events so the update handles them in the same when expression as all
 * other events.
 */
package com.dorledor.verification.email.verify.mvu

internal sealed interface EmailVerificationRequiredUiEvent : EmailVerificationRequiredEvent {

	class RetryClicked(
		val forceLoad: Boolean
	) : EmailVerificationRequiredUiEvent

	object SendAgainClicked : EmailVerificationRequiredUiEvent
}

/*
 * Inputs to the update: a start request, the outcome of loading the user, resend outcomes and
 * countdown ticks; UI events also extend this interface.
 */
package com.dorledor.verification.email.verify.mvu

internal sealed interface EmailVerificationRequiredEvent {

	class Init(
		val retry: Boolean
	) : EmailVerificationRequiredEvent

	object InitFail : EmailVerificationRequiredEvent

	class InitSuccess(
		val email: String,
		val isConfirmed: Boolean,
		val showPinSetup: Boolean
	) : EmailVerificationRequiredEvent

	/**
	 * A null timer clears the countdown text held in EmailUnconfirmed.
	 */
	class UpdateTimer(
		val timer: String?
	) : EmailVerificationRequiredEvent

	class SendAgainSuccess(
		val message: String
	) : EmailVerificationRequiredEvent

	class SendAgainFail(
		val error: String
	) : EmailVerificationRequiredEvent
}

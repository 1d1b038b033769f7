/*
 * One-shot effects the update emits: a toast with a message, or opening PIN set-up with a flag
 * that makes it required or optional.
 */
package com.dorledor.verification.email.verify.mvu

internal sealed interface EmailVerificationRequiredEffect {

	class ShowToast(
		val message: String
	) : EmailVerificationRequiredEffect

	class NavigateToPinSetup(
		val pinSetupRequired: Boolean
	) : EmailVerificationRequiredEffect
}

/*
 * Commands the update asks for: reload the user, with a refresh flag, or resend the email.
 */
package com.dorledor.verification.email.verify.mvu

internal sealed interface EmailVerificationRequiredCommand {

	class LoadUser(
		val refresh: Boolean
	) : EmailVerificationRequiredCommand

	object SendAgain : EmailVerificationRequiredCommand
}

package com.dorledor.verification.email.verify.mvu

import com.pellaza.archBase.helpers.IToaster
import com.dorledor.verification.email.common.VerificationEmailContract

import javax.inject.Inject

internal class EmailVerificationRequiredEffectHandler @Inject constructor(
	val verificationContract: VerificationEmailContract,
	val toaster: IToaster
) {
	fun handleEffect(effect: EmailVerificationRequiredEffect) {
		when (effect) {
			is EmailVerificationRequiredEffect.ShowToast -> toaster.showText(effect.message)
			// the app's contract opens the PIN set-up, which the flag makes required or optional
			is EmailVerificationRequiredEffect.NavigateToPinSetup -> verificationContract.navigateToPinSetup(effect.pinSetupRequired)
		}
	}
}

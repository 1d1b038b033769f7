package com.dorledor.verification.email.verify.mvu

import com.pellaza.archBase.helpers.IToaster
import com.dorledor.verification.email.common.VerificationEmailContract

import javax.inject.Inject

/**
 * Receives the verification email contract and a toaster through injection.
 */
internal class EmailVerificationRequiredEffectHandler @Inject constructor(
	val verificationContract: VerificationEmailContract,
	val toaster: IToaster
)

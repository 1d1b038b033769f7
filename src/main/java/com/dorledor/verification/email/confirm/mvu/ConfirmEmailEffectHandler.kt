package com.dorledor.verification.email.confirm.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.email.common.VerificationEmailContract

import javax.inject.Inject

/**
 * Navigation, the email contract and the toaster come in through injection.
 */
internal class ConfirmEmailEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val verificationEmailContract: VerificationEmailContract,
    private val toaster: IToaster,
)

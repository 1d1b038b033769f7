/*
 * Holds the navigation controllers, the verification contract and the toaster, all supplied
 * through constructor injection; the class declares no members of its own.
 */
package com.dorledor.verification.email.confirm.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.VerificationContract
import javax.inject.Inject

class ConfirmEmailByHashEffectHandler @Inject constructor(
    val navControllers: NavControllersHolder,
    val verificationContract: VerificationContract,
    val toaster: IToaster
)

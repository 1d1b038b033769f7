package com.dorledor.verification.router.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.VerificationContract

import javax.inject.Inject

/**
 * Gets its navigation holder and verification contract by injection; it has no body of its own.
 */
class VerificationRouterEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val verificationContract: VerificationContract
)

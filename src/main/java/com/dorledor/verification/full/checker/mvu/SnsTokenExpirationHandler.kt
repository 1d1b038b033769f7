/*
 * On token expiry, returns whatever the launch config's tokenProvider gives, including null,
 * straight to the SDK.
 */
package com.dorledor.verification.full.checker.mvu

import com.ixrevan.sns.core.data.listener.TokenExpirationHandler

class SnsTokenExpirationHandler(
    private val effect: FullVerificationCheckerEffect.NavigateToSumSub
) : TokenExpirationHandler {
    override fun onTokenExpired(): String? {
        return effect.config.tokenProvider()
    }
}

package com.dorledor.userData.repo

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance holds the OTP, phone and countryCode; null means unset.
 */
@Singleton
class PhoneVerificationOtpRepo @Inject constructor() {
    var otp: String? = null
    var phone: String? = null
    var countryCode: Int? = null
}

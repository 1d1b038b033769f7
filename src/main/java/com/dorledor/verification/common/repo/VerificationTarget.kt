package com.dorledor.verification.common.repo

/**
 * What a verification check is for; VerificationRepo.checkVerified reads the entries by position.
 */
enum class VerificationTarget { TRADING, COMMON, PHONE_CHANGING, COUNTRY_CHANGING }

/*
 * Holds the app token, country, success text, and the token and completion callbacks for the
 * launch.
 */
package com.dorledor.verification.full.checker

class SumSubLaunchConfig(
    val appToken: String,
    val countryCode: String,
    val successMessage: String,
    val tokenProvider: () -> String,
    val onComplete: () -> Unit
)

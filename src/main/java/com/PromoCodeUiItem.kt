/*
 * Display-ready strings for one promo code: info, code, expiry and bonus.
 */
package com

data class PromoCodeUiItem(
    val info: String,
    val code: String,
    val expiresIn: String,
    val bonusValue: String
)

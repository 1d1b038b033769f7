/*
 * Maps currency codes to display symbols, matching case-insensitively, and lists the codes treated
 * as US dollar variants.
 */
package com.pellaza.archBase.extensions

object Currency {
    fun getCurrencySymbol(code: String): String {
        // Uppercasing first lets "usd" and "USD" both give "$"; unknown codes return the caller's
        // original text, so "chf" stays "chf".
        return when (code.uppercase()) {
            "EUR" -> "€"
            "GBP" -> "£"
            "USD", "USF", "USB", "USN" -> "$"
            "JPY", "CNY" -> "¥"
            "ZAR" -> "R"
            "THB" -> "฿"
            "HKD", "CAD", "AUD", "SGD" -> "$"
            "PES" -> "PES"
            "MYR" -> "MYR"
            "KHM" -> "KHM"
            "MMK" -> "MMK"
            "VND" -> "₫"
            "LAK" -> "₭"
            "PHP" -> "₱"
            "IDR" -> "₨"
            "INR" -> "₹"
            "ARS", "MXN", "BRL", "CLP", "COP", "UYU" -> "$"
            "NGN" -> "₦"
            "HUF" -> "ƒ"
            "SAR" -> "ريال"
            "BHD" -> ".د.ب"
            "QAR" -> "﷼"
            "AED" -> ".د.إ"
            "TND" -> ".د.ت"
            "TRY" -> "£"
            "USDT" -> "₮"
            "BTC" -> "₿"
            else -> code // fallback to the given code
        }
    }

    /**
     * Each of these codes also maps to "$" in getCurrencySymbol.
     */
    val usdVariantCodes = listOf(
        "USB",
        "USF",
        "USN"
    )
}

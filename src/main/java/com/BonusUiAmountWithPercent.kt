/*
 * Holds a percent label and an amount, both as display strings.
 */
package com

data class BonusUiAmountWithPercent(
    val percentTitle: String,
    val amount: String
)

/*
 * Composable lambda that holds an icon resource id, title, value and suffix and, when invoked,
 * renders ValueRow with those four values.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.Composable

internal class FundsValueRowContent(
    private val iconRes: Int,
    private val title: String,
    private val value: String,
    private val suffix: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ValueRow(
            title = title,
            value = value,
            suffix = suffix,
            iconRes = iconRes
        )
    }
}

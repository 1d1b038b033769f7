/*
 * Immutable snapshot of the widget's figures as preformatted strings, plus margin level, account
 * type and visibility.
 */
package com.dorledor.financialMetrics.widget.mvu

import androidx.compose.runtime.Immutable

@Immutable
data class MetricsWidgetState(
    val floatingPl: String = "0",
    val freeMargin: String = "",
    val equity: String = "",
    val margin: String = "",
    val marginLevel: Long = 0,
    val isDemoAccount: Boolean = false,
    val showWidget: Boolean = false,
)

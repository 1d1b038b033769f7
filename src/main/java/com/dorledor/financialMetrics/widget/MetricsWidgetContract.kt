/*
 * Declares only show and hide for the metrics widget.
 */
package com.dorledor.financialMetrics.widget

interface MetricsWidgetContract {
    fun show()
    fun hide()
}

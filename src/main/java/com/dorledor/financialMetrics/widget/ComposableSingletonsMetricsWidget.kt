/*
 * Fixed composable lambdas for the metrics widget: a preview sample, an empty slot, and two
 * caption texts for the stop-out and margin-call info in the bottom sheet.
 */
package com.dorledor.financialMetrics.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState

/**
 * Preview-only sample: all four amounts are identical strings and taps are off.
 */
val previewContent: @Composable (() -> Unit) = {
    Content(
        state = MetricsWidgetState(
            floatingPl = "$2.328,41",
            freeMargin = "$2.328,41",
            equity = "$2.328,41",
            margin = "$2.328,41",
            marginLevel = 50
        ),
        dispatcher = MetricsWidgetViewModelHandler(null),
        enabled = false
    )
}

/**
 * Renders nothing; it can fill a composable slot that needs no content.
 */
val emptyContent: @Composable (() -> Unit) = {}

/**
 * The stop-out value is the fixed text 20% passed into the string resource, with 2 dp start
 * padding.
 */
val bottomSheetStopOutInfo: @Composable (() -> Unit) = {
    Text(
        modifier = Modifier.padding(start = 2.dp),
        text = stringResource(
            R.string.fbs_2_0_money_wiget_bottomsheet_info_stop_out_value,
            "20%"
        ),
        style = FbsTheme.typography.caption
    )
}

/**
 * The margin-call value is fixed at 40%; its start padding is 8 dp, against the 2 dp of the
 * stop-out text.
 */
val bottomSheetMarginCallInfo: @Composable (() -> Unit) = {
    Text(
        modifier = Modifier.padding(start = 8.dp),
        text = stringResource(
            R.string.fbs_2_0_money_wiget_bottomsheet_info_margin_call_value,
            "40%"
        ),
        style = FbsTheme.typography.caption
    )
}

/*
 * Renders a label and its value on one line, with the label in secondary text on the left and the
 * value right-aligned in primary text.
 */
package com.dorledor.trading.ui.positions.common.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme

/**
 * labelRes must be a string resource id that is resolved at composition; value is shown exactly as
 * passed, with no formatting.
 */
@Composable
internal fun ValueRow(
    @StringRes labelRes: Int,
    value: String,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(labelRes),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textSecondary,
        )
        // Keeps 8 dp between label and value so a long value never touches the label.
        Spacer(modifier = Modifier.width(8.dp))
        // Weight 1f gives the value all the width the label leaves, and End alignment pins its
        // text to the right edge of that space.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = FbsTheme.typography.body,
            color = FbsTheme.colors.textPrimary,
            textAlign = TextAlign.End,
        )
    }
}

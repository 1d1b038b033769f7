/*
 * Shows a label and a value side by side in one vertically centred row. The label comes from a
 * string resource in secondary colour, and the value is given as text in primary colour. Both use
 * body typography.
 */
package com.dorledor.positions.common.ui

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

@Composable
internal fun ValueRow(
    @StringRes resId: Int,
    text: String,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(resId),
            color = FbsTheme.colors.textSecondary,
            style = FbsTheme.typography.body,
        )
        // Fixed 8dp gap between the label and the value.
        Spacer(modifier = Modifier.width(8.dp))
        // The weight with fill true gives this text all the width the label and gap leave, and End
        // alignment pins it to the right edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f, true),
            color = FbsTheme.colors.textPrimary,
            textAlign = TextAlign.End,
            style = FbsTheme.typography.body,
        )
    }
}

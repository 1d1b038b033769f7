/*
 * Renders a scrollable info panel: a heading-styled title and an HTML-formatted body, both read
 * from string resource ids.
 */
package com.dorledor.utils.trading

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.annotatedStringResource

@Composable
private fun InfoContent(
    @StringRes titleRes: Int,
    @StringRes bodyRes: Int
) {
    // Scroll comes before padding, so the 16 dp side inset lies inside the scrolling content.
    Column(
        modifier = Modifier.verticalScroll(
            state = rememberScrollState(),
            enabled = true
        ).padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(titleRes),
            style = FbsTheme.typography.heading5
        )

        Spacer(Modifier.height(8.dp))

        // HTML-formatted resource text converted to an AnnotatedString
        val formattedText = annotatedStringResource(bodyRes)
        Text(
            text = formattedText,
            style = FbsTheme.typography.bodyXSmallRegular,
        )

        // The trailing spacer leaves 24 dp below the body at the end of the scroll.
        Spacer(Modifier.height(24.dp))
    }
}

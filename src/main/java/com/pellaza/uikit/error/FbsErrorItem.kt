/*
 * Stacks an optional headline title, a message and a reload text button in one Column, with fixed
 * 14.dp gaps between them. A null message falls back to a general loading-error string resource,
 * and the button label also comes from resources. Tapping the button calls onClick directly.
 */
package com.pellaza.uikit.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.style.FbsTheme

@Composable
fun FbsErrorItem(
    modifier: Modifier = Modifier,
    text: String? = null,
    title: String? = null,
    onClick: () -> Unit,
) {
    // Start alignment is only a default here, because every child overrides it with
    // align(CenterHorizontally).
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title drops both the headline and its spacer, so the message sits at the top of
        // the column.
        title?.let {
            Text(
                text = it,
                modifier = Modifier.align(CenterHorizontally),
                style = FbsTheme.typography.headline,
            )
            Spacer(Modifier.size(14.dp))
        }
        // Only null falls back to the resource string; any non-null text is shown as given.
        Text(
            text = text ?: stringResource(R.string.fbs_2_0_general_error_loading_text),
            modifier = Modifier.align(CenterHorizontally),
            color = FbsTheme.colors.text,
            style = FbsTheme.typography.body,
        )
        // This gap is always present, whether or not a title was drawn.
        Spacer(Modifier.size(14.dp))
        FbsTextButton(
            text = stringResource(R.string.fbs_2_0_general_error_loading_reload_button),
            onClick = onClick,
            modifier = Modifier.align(CenterHorizontally),
        )
    }
}

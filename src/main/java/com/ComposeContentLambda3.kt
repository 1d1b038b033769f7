/*
 * Lays out the caller's composable content in one horizontal Row, packed toward the start edge and
 * centred vertically, with RowScope as the content's receiver.
 */
package com

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@androidx.compose.runtime.Composable
fun ComposeContentLambda3(content: @androidx.compose.runtime.Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

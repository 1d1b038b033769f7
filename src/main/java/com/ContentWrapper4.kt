/*
 * Composable wrapper that puts the given content in a Box. The Box's modifier applies
 * ContainerDefaults.style and then a start-aligned horizontal alignment modifier.
 */
package com

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ContentWrapper4(val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .containerStyle(ContainerDefaults.style)
                .then(HorizontalAlignModifier(Alignment.Start))
        ) {
            content()
        }
    }
}

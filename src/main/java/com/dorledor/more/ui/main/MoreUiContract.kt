/*
 * Stable Compose contract for the More screen content, whose Preview renders nothing.
 */
package com.dorledor.more.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface MoreUiContract {

    object Preview : MoreUiContract {

        @Composable
        override fun Content() {}
    }

    @Composable
    fun Content()

    companion object
}

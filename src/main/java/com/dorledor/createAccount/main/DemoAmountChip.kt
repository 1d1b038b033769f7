/*
 * Shows a fixed text as an FbsLargeChip, through a ColumnScope content lambda written as a class.
 */
package com.dorledor.createAccount.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.chip.FbsLargeChip

/**
 * Always drawn as selected, and clicking goes to DemoAmountNoOp.
 */
private class DemoAmountChip(
    private val text: String
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Every instance passes disabled = true, so the text is the only thing that changes
        // between chips.
        FbsLargeChip(
            label = text,
            disabled = true,
            onClick = DemoAmountNoOp
        )
    }
}

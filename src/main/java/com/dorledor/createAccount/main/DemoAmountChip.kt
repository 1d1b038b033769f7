package com.dorledor.createAccount.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.chip.Chip

/**
 * Always drawn as selected, and clicking goes to DemoAmountNoOp.instance.
 */
private class DemoAmountChip(
    private val text: String
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        Chip(
            text = text,
            isSelected = true,
            onClick = DemoAmountNoOp.instance
        )
    }
}

/*
 * Returns true when listState.g() is greater than zero, and reads it fresh on each call.
 */
package com.dorledor.funds.main

import androidx.compose.foundation.lazy.LazyListState

internal class ListScrolledPastFirstItem(
    private val listState: LazyListState,
) : () -> Boolean {

    override fun invoke(): Boolean {

        return listState.g() > 0
    }
}

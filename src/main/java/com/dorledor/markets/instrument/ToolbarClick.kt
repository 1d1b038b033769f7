/*
 * Adapts a callback into a function object that simply calls it.
 */
package com.dorledor.markets.instrument

class ToolbarClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

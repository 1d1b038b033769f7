/*
 * Wraps a click handler in a new lambda that calls it each time it is invoked.
 */
package com.dorledor.trading.ui.instrument

internal fun ToolbarClick(
    onClick: () -> Unit
): () -> Unit = {
    onClick()
}

/*
 * Supplier of the fixed debug message that CloseDialogAction logs when it has no position.
 */
package com.dorledor.trading.ui.positions

internal object PositionForCloseNullMessage : () -> String {
    override fun invoke(): String = "positionForClose is null"
}

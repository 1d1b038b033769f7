package com.dorledor.trading.ui.positions

// Key selector for a list built without keys; it is never invoked.
internal class CloseAllItemKey : (Int) -> Any {
    override fun invoke(index: Int): Any {
        throw NullPointerException()
    }
}

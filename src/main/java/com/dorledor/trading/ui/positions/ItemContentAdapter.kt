/*
 * Turns an index-only call into itemContent(index, item) by looking the item up in the list.
 */
package com.dorledor.trading.ui.positions

private class ItemContentAdapter(
    private val itemContent: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemContent(index, items[index])
}

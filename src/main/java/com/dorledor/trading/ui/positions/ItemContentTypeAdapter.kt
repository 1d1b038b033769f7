/*
 * Maps each list index to a null content type, so all items share one type.
 */
package com.dorledor.trading.ui.positions

private class ItemContentTypeAdapter(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

/*
 * Adapts an (index, item) key function to the index-only key lambda that lazy lists take.
 */
package com.dorledor.funds.main

class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}

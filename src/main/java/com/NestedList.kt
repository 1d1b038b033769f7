package com

/**
 * List-like structure for the use in a tree hierarchy
 */
class NestedList {
    @JvmField
    var items: ArrayList<Any>? = null

    /**
     * @param treeItem a tree item
     * @return true if the list (or any of its descendants) contains the given [treeItem]
     */
    fun contains(treeItem: TreeItem): Boolean {
        val items = this.items
        if (items != null) {
            for (item in items) {
                // Matching uses equals and searches nested lists depth-first. A null items list
                // contains nothing.
                if (item == treeItem || item is NestedList && item.contains(treeItem))
                    return true
            }
        }
        return false
    }

    /**
     * @return a reference to the innermost nested list in a nested list chain.
     */
    fun innermost(): NestedList {
        val items = this.items
        // Only the last nested list at each level is followed, so the chain goes down through the
        // most recently added branches.
        val child: Any? = if (items == null) null else items.findLast { it is NestedList }
        return if (child is NestedList) child.innermost() else this
    }

    /**
     * Removes the given [treeItem] if present in the list or its descendants (depth-first post-order)
     * and purges empty nesting levels up to the top level.
     * @param treeItem the tree item to remove
     * @return false if this list became empty, true otherwise
     */
    fun remove(treeItem: TreeItem): Boolean {
        val items = this.items
        if (items != null) {
            // Iterating backwards keeps removeAt(i) from shifting the items that have not been
            // visited yet. There is no break, so every equal item is removed.
            for (i in items.indices.reversed()) {
                val item = items[i]
                if (item is TreeItem) {
                    if (item == treeItem)
                        items.removeAt(i)
                } else if (item is NestedList) {
                    if (!item.remove(treeItem))
                        // A child that reported itself empty is dropped from this list.
                        items.removeAt(i)
                }
            }
            if (items.isEmpty()) {
                // Resetting to null makes the parent drop this list in turn. A list whose items
                // were already null reports true.
                this.items = null
                return false
            }
        }
        return true
    }
}

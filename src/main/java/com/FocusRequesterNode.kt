/*
 * Modifier element that ties created focus nodes to one FocusRequester and keeps the requester's
 * node set current when an element updates an existing node.
 */
package com

private class FocusRequesterNode(
    val focusRequester: FocusRequester
) : ModifierNodeElementBase<FocusRequesterModifierNode>() {

    override fun create() = FocusRequesterModifierNode().also {
        it.focusRequester = focusRequester
    }

    /**
     * The node is removed while it still points at the old requester. Reassigning first would
     * remove it from the new requester's set and leave it in the old one.
     */
    override fun update(node: FocusRequesterModifierNode) {
        node.focusRequester.nodes.remove(node)
        node.focusRequester = focusRequester
        node.focusRequester.nodes.add(node)
    }

    /**
     * Equality and hashCode depend only on focusRequester.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRequesterNode) return false
        if (focusRequester != other.focusRequester) return false

        return true
    }

    override fun hashCode(): Int {
        return focusRequester.hashCode()
    }

    override fun toString(): String {
        return "FocusRequesterElement(focusRequester=$focusRequester)"
    }

}

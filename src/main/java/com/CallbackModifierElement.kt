/*
 * Wraps a LayerBlockScope lambda as a modifier element: create builds a node holding it, and
 * update swaps the lambda into an existing node, passing it on further when that node is attached.
 */
package com

internal class CallbackModifierElement(
    val block: LayerBlockScope.() -> Unit,
) : ModifierNodeElementBase<CallbackModifierNode>() {
    override fun create(): CallbackModifierNode = CallbackModifierNode(block)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackModifierElement) return false
        // Equality uses reference identity, so a newly created lambda instance always counts as a
        // change and triggers update.
        return this.block === other.block
    }

    override fun hashCode(): Int = block.hashCode()

    override fun update(node: CallbackModifierNode) {
        node.block = block
        if (node.node.isAttached) {
            val ref = NodeChainUtils.coordinatorOf(node, 2)
            ref.s?.d2(block, true)
        }
    }
}

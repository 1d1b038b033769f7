/*
 * Holds the size and enabled flag for a modifier node: create builds a ProgressNode with them, and
 * update copies them onto an existing node.
 */
package com

class ProgressElement(
    val size: Float,
    val enabled: Boolean
) : ModifierNodeElementBase<ProgressNode>() {
    override fun create() = ProgressNode().apply {
        this.size = this@ProgressElement.size
        this.enabled = this@ProgressElement.enabled
    }

    override fun update(node: ProgressNode) {
        node.size = size
        node.enabled = enabled
    }

    /**
     * Equality and the hash both use size and enabled, so elements with the same values compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? ProgressElement)?.let {
            size == it.size && enabled == it.enabled
        } == true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}

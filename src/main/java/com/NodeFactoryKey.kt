/*
 * Singleton modifier element that creates a FactoryNode; equality is by identity with a fixed
 * hash, and update leaves the node unchanged.
 */
package com

import androidx.compose.ui.node.ModifierNodeElement

internal object NodeFactoryKey : ModifierNodeElement<FactoryNode>() {

    override fun create(): FactoryNode = FactoryNode()

    override fun equals(other: Any?): Boolean {
        var status = false
        if (this === other) {
            status = true
        }
        return status
    }

    override fun hashCode(): Int = -1929324230


    override fun update(node: FactoryNode) {
    }
}

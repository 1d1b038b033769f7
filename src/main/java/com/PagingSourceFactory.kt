/*
 * Element that builds or refreshes a PagingSourceNode from a source plus a fixed default padding
 * policy: create makes a new node, update overwrites an existing node's two fields.
 */
package com

private class PagingSourceFactory(
    val source: PagingSource,
) : ModifierNodeElementBase<PagingSourceNode>() {
    val inferPaddingFromProperties: PaddingPolicy = PaddingPolicies.Defaults.standard

    override fun create(): PagingSourceNode {
        return PagingSourceNode(source, inferPaddingFromProperties)
    }

    override fun update(node: PagingSourceNode) {
        node.source = source
        node.policy = inferPaddingFromProperties
    }

    override fun equals(other: Any?): Boolean {
        return other is PagingSourceFactory &&
            other.source == source &&
            other.inferPaddingFromProperties == inferPaddingFromProperties
    }

    override fun hashCode(): Int {
        // Example: hashes 2 and 3 give (2*31+3)*31 = 2015.
        return (source.hashCode() * 31 + inferPaddingFromProperties.hashCode()) * 31
    }
}

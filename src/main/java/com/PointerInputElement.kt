/*
 * Describes a pointer-input node by a coordinator and three callbacks. create builds a fresh node,
 * while update moves an existing node onto this element's coordinator and keeps the link between
 * them pointing both ways. Every field is compared by identity, so a new lambda instance with the
 * same body counts as a different element.
 */
package com

/**
 * Element that creates a [PointerInputNode] and, when reused, moves the node
 * over to this element's [coordinator] and callbacks.
 */
private class PointerInputElement(
    val coordinator: PointerInputCoordinator,
    block: (suspend () -> Unit)?,
    val onAttach: (suspend () -> Unit)?,
    val onEvent: (PointerEvent) -> EventResult,
) : nyb<PointerInputNode>() {
    /**
     * Equality and hashing use this cast value, not the raw parameter.
     */
    val block: PointerInputEventHandler? = block as PointerInputEventHandler?

    override fun create(): PointerInputNode =
        PointerInputNode(coordinator, block, onAttach, onEvent)

    override fun update(node: PointerInputNode) {
        // The old coordinator's back-reference is cleared first, so after a move the previous
        // coordinator no longer points at this node. If the coordinator has not changed, the next
        // lines set the reference back.
        node.coordinator.pointerInputNode = null
        node.coordinator = coordinator
        coordinator.pointerInputNode = node
        // The coordinator's state follows whether the node is attached at the moment of the
        // update.
        coordinator.state =
            if (node.isAttached) CoordinatorState.Attached else CoordinatorState.Detached
        node.block = block
        node.onAttach = onAttach
        node.onEvent = onEvent
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerInputElement) return false
        return (coordinator === other.coordinator &&
            block === other.block &&
            onAttach === other.onAttach &&
            onEvent === other.onEvent)
    }

    /**
     * Combines the four fields with a multiplier of 31, counting a null block or onAttach as 0.
     */
    override fun hashCode(): Int {
        var result = coordinator.hashCode()
        result = 31 * result + (block?.hashCode() ?: 0)
        result = 31 * result + (onAttach?.hashCode() ?: 0)
        result = 31 * result + (onEvent.hashCode())
        return result
    }
}

package com

private class ToggleNodeElement(
    val state: ToggleState,
    val onChange: (ToggleChange) -> Unit
) : nyb() {
    val enabled: Boolean = true

    override fun create(): fyb.c {
        return ToggleNode().also {
            it.state = state
            it.enabled = enabled
            it.onChange = onChange
        }
    }

    /**
     * State and onChange are compared by reference, so an equal but distinct state object or a new
     * lambda makes two elements unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? ToggleNodeElement ?: return false
        return state === otherElement.state &&
            enabled == otherElement.enabled &&
            onChange === otherElement.onChange
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    /**
     * Copies the same fields as create onto the existing node.
     */
    override fun update(node: fyb.c) {
        (node as ToggleNode).also {
            it.state = state
            it.enabled = enabled
            it.onChange = onChange
        }
    }
}

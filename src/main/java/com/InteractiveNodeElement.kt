/*
 * Describes a clickable modifier node: create builds an InteractiveNode from the stored settings,
 * update pushes them into an existing node, and equals and hashCode compare every stored setting.
 */
package com

import androidx.compose.material3.d

internal class InteractiveNodeElement(
    val variant: NodeVariant,
    val interactionSource: o8c?,
    indication: d?,
    val role: o7f?,
    val onClick: () -> Unit
) : ModifierNodeElementBase<InteractiveNode>() {
    val indication: IndicationSource? = indication
    val enabled: Boolean = true

    override fun create(): InteractiveNode {
        // enabled is always true in this element, and the node also gets a fixed null argument
        // besides the stored settings.
        val node = InteractiveNode(
            interactionSource,
            indication,
            false,
            enabled,
            null,
            role,
            onClick,
        )
        // variant is not passed to the node's constructor, so it is assigned afterwards.
        node.variant = variant
        return node
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // The exact class must match, so a subclass instance is never equal.
        if (other == null || InteractiveNodeElement::class.java != other::class.java)
            return false
        val otherElement = other as InteractiveNodeElement
        if (variant != otherElement.variant)
            return false
        if (interactionSource != otherElement.interactionSource)
            return false
        if (indication != otherElement.indication)
            return false
        if (enabled != otherElement.enabled)
            return false
        if (role != otherElement.role)
            return false
        // onClick is compared by reference, so two different lambda instances make the elements
        // unequal even when their bodies are the same.
        if (onClick !== otherElement.onClick)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = variant.hashCode()
        result = result * 31 + interactionSource.hashCode()
        result = result * 31 + indication.hashCode()
        // the node always receives a fixed false flag
        result = result * 31 + false.hashCode()
        result = result * 31 + enabled.hashCode()
        result = result * 31 + role.hashCode()
        result = result * 31 + onClick.hashCode()
        return result
    }

    override fun update(node: InteractiveNode) {
        val targetNode = node
        val oldVariant = targetNode.variant
        val newVariant = variant
        // Measurements are invalidated only when the variant actually changes.
        if (oldVariant != newVariant) {
            targetNode.variant = newVariant

            targetNode.invalidateMeasurements().invalidate()
        }

        // The remaining settings are passed on every update, with the same fixed false and null
        // arguments that create uses.
        node.updateCommon(
            interactionSource,
            indication,
            false,
            enabled,
            null,
            role,
            onClick,
        )
    }

}

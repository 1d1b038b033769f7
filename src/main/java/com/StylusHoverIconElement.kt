/*
 * Builds and updates a Compose modifier node that shows the stylus-hover pointer icon, with an
 * optional touch-bounds expansion. update replaces the node's icon only when it differs and
 * refreshes it at once only while the node is hovered, and it always copies the expansion. equals
 * and hashCode use both the icon and the expansion, so a changed expansion makes two elements
 * unequal.
 */
package com

import androidx.compose.ui.node.ModifierNodeElement

class StylusHoverIconElement(
    val touchBoundsExpansion: BoundsExpansion?,
) : ModifierNodeElement<StylusHoverIconNode>() {

    val icon = PointerIcons.stylusHover

    override fun create(): StylusHoverIconNode = StylusHoverIconNode(
        icon,
        touchBoundsExpansion,
    )

    override fun update(node: StylusHoverIconNode) {
        if (node.icon != icon) {
            node.icon = icon
            if (node.isHovered) node.refreshIcon()
        }

        node.touchBoundsExpansion = touchBoundsExpansion
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StylusHoverIconElement) return false

        if (icon != other.icon) {
            return false
        }
        if (touchBoundsExpansion != other.touchBoundsExpansion) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        // Mixes in a constant false, matching the fixed overrideDescendants=false shown by
        // toString.
        result = 31 * result + false.hashCode()
        result = 31 * result + (touchBoundsExpansion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StylusHoverIconModifierElement(icon=$icon, " +
                "overrideDescendants=false, " +
                "touchBoundsExpansion=$touchBoundsExpansion)"
    }
}

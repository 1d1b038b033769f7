/*
 * Modifier element that creates a LegacyTextInputModifierNode from a service adapter, a text field
 * state and a selection manager. On update it moves an attached node from its old adapter to the
 * new one and then copies the state and the manager. Equality and hash over the three values
 * decide whether Compose reuses the node as it is or calls update.
 */
package com

import androidx.compose.ui.node.ModifierNodeElement

internal class LegacyAdaptingPlatformTextInputElement(
    val serviceAdapter: TextInputServiceAdapter,
    val legacyTextFieldState: LegacyTextFieldState,
    val textFieldSelectionManager: TextFieldSelectionManager

) : ModifierNodeElement<LegacyTextInputModifierNode>() {

    override fun create(): LegacyTextInputModifierNode =
        LegacyTextInputModifierNode(serviceAdapter, legacyTextFieldState, textFieldSelectionManager)

    override fun update(node: LegacyTextInputModifierNode) {
        // An attached node first stops input and unregisters from its current adapter; the cast
        // throws when that adapter is not an AndroidTextInputServiceAdapter.
        if (node.isAttached) {
            (node.serviceAdapter as AndroidTextInputServiceAdapter).stopInput()
            node.serviceAdapter.unregisterModifier(node)
        }
        node.serviceAdapter = serviceAdapter
        if (node.isAttached) {
            // The adapter serves a single attached node at a time
            if (serviceAdapter.textInputModifierNode != null) {
                InlineErrors.throwIllegalState("Expected textInputModifierNode to be null")
            }
            serviceAdapter.textInputModifierNode = node
        }
        node.legacyTextFieldState = legacyTextFieldState
        node.textFieldSelectionManager = textFieldSelectionManager
    }

    /**
     * Combines the three hashes with multiplier 31 over the same fields that equals compares.
     */
    override fun hashCode(): Int = 31 * (31 * serviceAdapter.hashCode() + legacyTextFieldState.hashCode()) + textFieldSelectionManager.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAdaptingPlatformTextInputElement) return false

        val otherInputModifier = other as LegacyAdaptingPlatformTextInputElement
        if (serviceAdapter != otherInputModifier.serviceAdapter) return false
        if (legacyTextFieldState != otherInputModifier.legacyTextFieldState) return false
        if (textFieldSelectionManager != otherInputModifier.textFieldSelectionManager) return false
        return true
    }

    override fun toString(): String =
        "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager)"
}

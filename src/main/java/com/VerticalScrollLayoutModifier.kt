/*
 * Layout modifier for vertically scrolling content. It measures the content with no height limit,
 * caps its own height at the incoming maximum, and hands placement to VerticalScrollPlacement
 * together with this modifier, the placeable and the capped height. Equality over the scroller
 * position, cursor offset, transformed text and provider lets Compose see when the modifier has
 * not changed.
 */
package com

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class VerticalScrollLayoutModifier(val scrollerPosition: ScrollerPosition, val cursorOffset: Int, val transformedText: TransformedTextValue, val textLayoutResultProvider: kotlin.jvm.functions.Function0<TextLayoutResultHolder>) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // The content is measured without a height limit and clipped to the available height
        val placeable = measurable.measure(constraints.copy(maxHeight = Integer.MAX_VALUE))
        // For example, content 500px tall with a maxHeight of 200 gives a 200px layout, while
        // content 120px tall stays at 120.
        val height = Math.min(placeable.height, constraints.maxHeight)

        return layout(placeable.width, height, emptyMap(), VerticalScrollPlacement(this@VerticalScrollLayoutModifier, placeable, height))
    }

    /**
     * Compares all four properties; the provider function compares by reference unless its class
     * overrides equals, so a new lambda on each composition makes the modifier unequal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollLayoutModifier) return false

        val otherModifier = other as VerticalScrollLayoutModifier
        if (scrollerPosition != otherModifier.scrollerPosition) return false
        if (cursorOffset != otherModifier.cursorOffset) return false
        if (transformedText != otherModifier.transformedText) return false
        if (textLayoutResultProvider != otherModifier.textLayoutResultProvider) return false
        return true
    }

    /**
     * Uses the same four properties as equals, combined with multiplier 31, so equal modifiers
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String =
        "VerticalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
}

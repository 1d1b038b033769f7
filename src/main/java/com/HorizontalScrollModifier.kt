/*
 * Measures a child that may be wider than its slot and shifts it left by an offset from
 * scrollerPosition when placing it. That offset is computed from the cursor, the transformed text
 * and the current layout result. The node itself is never wider than the limit taken from the
 * incoming constraints.
 */
package com

import kotlin.math.min

data class HorizontalScrollModifier(
	val scrollerPosition: v7h,
	val cursorOffset: Int,
	val transformedText: b0i,
	val textLayoutResultProvider: () -> iah,
) : sja {
	override fun measure(
		measure: snb,
		measurable: pnb,
		constraints: Long,
	): rnb {
		// If a0 gives less than the width limit, the constraints are kept. Otherwise they are
		// copied with 0 and Int.MAX_VALUE, so the child can grow past that limit.
		val childConstraints =
			if (
				measurable.a0(sw3.g(constraints)) < sw3.h(
					constraints,
				)
			)
				constraints
			else sw3.a(constraints, 0, Int.MAX_VALUE, 0, 0, 13)
		val placeable =
			measurable.e0(
				childConstraints,
			)
		// A child 500 wide under a limit of 300 yields 300; the overflow is what the offset
		// scrolls into view.
		val width =
			min(
				placeable.a_4,
				sw3.h(
					constraints,
				),
			)
		val height = placeable.b
		return measure.N0(
			width,
			height,
			j66.a,
		) {
			// Shifts the content by the scroll offset that keeps the cursor in view.
			val offset = scrollerPosition.a(
				measure,
				cursorOffset,
				transformedText,
				textLayoutResultProvider(),
				width,
				placeable.a_4,
			)
			f(placeable, -offset, 0, 0f)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (other !is HorizontalScrollModifier)
			return false
		return scrollerPosition ==
			other.scrollerPosition &&
			cursorOffset ==
			other.cursorOffset &&
			transformedText ==
			other.transformedText &&
			textLayoutResultProvider ==
			other.textLayoutResultProvider
	}

	/**
	 * Combines the same four properties that equals compares, so equal modifiers hash alike.
	 */
	override fun hashCode(): Int {
		var result = scrollerPosition.hashCode()
		result = result * 31 + Integer.hashCode(cursorOffset)
		result = result * 31 + transformedText.hashCode()
		result = result * 31 + textLayoutResultProvider.hashCode()
		return result
	}

	override fun toString(): String =
		"HorizontalScrollLayoutModifier(scrollerPosition=" + scrollerPosition + ", cursorOffset=" + cursorOffset +
			", transformedText=" + transformedText + ", textLayoutResultProvider=" + textLayoutResultProvider + ")"

}

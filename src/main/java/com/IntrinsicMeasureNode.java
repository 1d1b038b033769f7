/*
 * Base layout node whose subclasses supply a size through computeSize. measure measures the child
 * with that size, reports the child's measured size, and places it through a LayoutScrollAction.
 * Each intrinsic size query is passed straight to the measurable unchanged.
 */
package com;

import org.jetbrains.annotations.NotNull;

public abstract class IntrinsicMeasureNode extends LayoutDirection.ModifierNode implements MeasuringNode {
    public IntrinsicMeasureNode() {
    }

    @Override
    public int minIntrinsicWidth(@NotNull androidx.compose.ui.node.g scope, @NotNull MeasurableNode measurable, int height) {
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public int maxIntrinsicWidth(@NotNull androidx.compose.ui.node.g scope, @NotNull MeasurableNode measurable, int height) {
        return measurable.maxIntrinsicWidth(height);
    }

    @Override
    public int minIntrinsicHeight(@NotNull androidx.compose.ui.node.g scope, @NotNull MeasurableNode measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    @NotNull
    public final MeasureOutcome measure(@NotNull MeasureContext context, @NotNull MeasurableChild child, long j) {
        long j2 = computeSize(child, j);
        // When shouldCenter returns true, the computed value is passed through
        // ConstraintsUtil.constrain with the incoming j before the child is measured; otherwise it
        // is used as computed.
        Placeable u1 = child.measure(shouldCenter() ? ConstraintsUtil.constrain(j, j2) : j2);
        // The reported size is exactly the child's measured width and height, with an empty
        // alignment-line map.
        return context.layout(u1.measuredWidth, u1.measuredHeight, EmptyMap.INSTANCE, new LayoutScrollAction(u1));
    }

    public abstract long computeSize(@NotNull MeasurableChild child, long j);

    public abstract boolean shouldCenter();

    @Override
    public int maxIntrinsicHeight(@NotNull androidx.compose.ui.node.g scope, @NotNull MeasurableNode measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }
}

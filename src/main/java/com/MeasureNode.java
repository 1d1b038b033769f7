/*
 * Declares a node contract: the layout node and LayoutState behind it, its depth and nullable
 * parent, registration of listeners that receive the node, and invalidate, remeasure and
 * requestLayout operations.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MeasureNode extends BaseNode {
    void addRemeasureListener(@NotNull Function1<? super MeasureNode, Unit> function1);

    @NotNull
    androidx.compose.ui.node.c getLayoutNode();

    @NotNull
    LayoutState getLayoutState();

    int getDepth();

    @Nullable
    MeasureNode getParent();

    void invalidate();

    void remeasure();

    void requestLayout();
}

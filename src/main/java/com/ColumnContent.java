/*
 * Builds a panel inside a dialog scope. The panel is a shadowed surface with rounded clip, border
 * and theme colours, and its height tracks the drag state's animated height. It holds a draggable
 * area of the given height, the caller's content, and a handle bar at the top center. The panel
 * node is emitted directly on the composer, so its setup steps run in a fixed order between the
 * applier check and the closing t() call.
 */
package com;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e$a;

import kotlin.Unit;

public final class ColumnContent implements ComposableContent {
    public final SheetDragState scrollState;
    public final float height;
    public final ContentSlot content;

    public ColumnContent(SheetDragState scrollState, float height, ContentSlot content) {
        this.scrollState = scrollState;
        this.height = height;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        DialogScope scope = (DialogScope) p0;
        androidx.compose.runtime.a $composer = (androidx.compose.runtime.a) p1;
        ((Integer) p2).getClass();
        ThemeColors.INSTANCE.getClass();
        RoundedShape shape = DialogShapes.rounded;
        LayoutDirection.Empty empty = LayoutDirection.Empty.INSTANCE;
        // Shadow and padding come first in the chain, ahead of the fill, height, clip and
        // background, so they apply outside the clipped surface.
        LayoutDirection layoutDirection2 = PaddingModifiers.padding(ShadowModifiers.shadow(empty, 34, shape, 28), 0.0f, 8, 0.0f, 0.0f, 13);
        FillElement fillElement = androidx.compose.foundation.layout.b.a_4;
        LayoutDirection layoutDirection3 = layoutDirection2.then(fillElement);
        SheetDragState dragState = this.scrollState;
        // The height is read from the animation's current value during this invoke. Clip and
        // background share the rounded shape, so the surface colour follows the corners.
        LayoutDirection layoutDirection4 = BackgroundModifiers.background(ClipModifiers.clip(androidx.compose.foundation.layout.b.e(layoutDirection3, ((AnimatableValue) dragState.heightAnimation).currentValue()), shape), ThemeColors.current($composer).surface, SharpShape.INSTANCE);
        LayoutDirection layoutDirection5 = BorderModifiers.border(1, ThemeColors.current($composer).outline, layoutDirection4, shape);
        LayoutPolicy maybeCachedBoxMeasurePolicy = BoxLayout.measurePolicy(AlignmentSet.Defaults.topStart, false);
        int n = Long.hashCode($composer.n());
        LocalValueMap locals = $composer.p();
        LayoutDirection modifier = ModifierMaterializer.materialize($composer, layoutDirection5);
        ComposeNodeSlots.companion.getClass();
        e$a constructor = ComposeNodeSlots.Slots.constructor;
        // A null m() result sends control to ComposeError.invalidApplier, and nothing below runs.
        if ($composer.m() == null) {
            ComposeError.invalidApplier();
            throw null;
        }
        $composer.E();
        if ($composer.i()) {
            $composer.F(constructor);
        } else {
            $composer.q();
        }
        // Measure policy, locals, hash, init and modifier are written in this order, after either
        // branch above and before any child content is emitted.
        Composer.set($composer, maybeCachedBoxMeasurePolicy, ComposeNodeSlots.Slots.setMeasurePolicy);
        Composer.set($composer, locals, ComposeNodeSlots.Slots.setLocals);
        Composer.setInt($composer, n, ComposeNodeSlots.Slots.setHash);
        Composer.init($composer, ComposeNodeSlots.Slots.init);
        Composer.set($composer, modifier, ComposeNodeSlots.Slots.setModifier);
        LayoutDirection layoutDirection6 = androidx.compose.foundation.layout.b.e(fillElement, this.height);
        ScrollOrientation orientation = ScrollOrientation.Vertical;
        // A new DragEndAction is stored only when changed is true or remembered is a_2.a.
        // Otherwise the stored action is reused.
        boolean changed = $composer.M(dragState);
        Object remembered = $composer.z();
        if (changed || remembered == androidx.compose.runtime.a.a_2.a) {
            remembered = new DragEndAction(dragState, null);
            $composer.s(remembered);
        }
        BoxLayout.box(DragModifiers.draggable(layoutDirection6, dragState, orientation, false, null, false, (ComposableContent) remembered, false, 188), $composer, 0);
        Integer flags = 6;
        ContentSlot slot = this.content;
        ColumnArea $this$Column = ColumnArea.INSTANCE;
        // Content runs after the drag area and before the handle, with ColumnArea as its receiver
        // and flags 6.
        slot.invoke($this$Column, $composer, flags);
        LayoutDirection layoutDirection7 = $this$Column.align(empty, AlignmentSet.Defaults.topCenter);
        float f2 = 4;
        BoxLayout.box(BackgroundModifiers.background(androidx.compose.foundation.layout.b.n(PaddingModifiers.padding(layoutDirection7, 0.0f, f2, 0.0f, 0.0f, 13), 60, f2), ThemeColors.current($composer).handle, CornerShapes.rounded(f2)), $composer, 0);
        $composer.t();
        return Unit.INSTANCE;
    }
}

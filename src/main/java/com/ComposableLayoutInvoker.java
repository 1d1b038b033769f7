/*
 * Renders the stored layout content and state through LayoutComposables.content, using the first
 * argument as the composer; the second argument is only checked for being a non-null Integer.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLayoutInvoker implements Function2 {

    public final LayoutContent content;
    public final LayoutState state;

    public ComposableLayoutInvoker(LayoutContent layoutContent, LayoutState layoutState, int i) {
        this.content = layoutContent;
        this.state = layoutState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The flags are always derived from the constant 1, whatever Integer the caller passes.
        LayoutComposables.content(this.content, this.state, (androidx.compose.runtime.a) obj, BitFlags.updateFlags(0b1));
        return Unit.INSTANCE;
    }
}

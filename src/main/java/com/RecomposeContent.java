/*
 * Recompose callback that redraws ExpandableContent with the state, handler and expanded flag
 * captured at construction, using the composer it is given.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeContent implements Function2 {
    public final EventHandler $callback;
    public final boolean $expanded;
    public final ExpandState $state;

    public RecomposeContent(ExpandState expandState, EventHandler eventHandler, boolean z, int i) {
        this.$state = expandState;
        this.$callback = eventHandler;
        this.$expanded = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The changed flags are recomputed with BitFlags.updateChangedFlags on each call rather
        // than taken from the caller.
        ExpandableContent.content(this.$state, this.$callback, this.$expanded, (androidx.compose.runtime.a) obj, BitFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

/*
 * Re-renders the host with its stored flags, with bit 1 always ORed in before
 * BitFlags.updateFlags; the Integer argument is only type-checked.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdater implements Function2 {

    public final ComposableHost content;
    public final int flags;

    public ComposableUpdater(ComposableHost composableHost, int i) {
        this.content = composableHost;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // For example, stored flags of 6 become 7 before being updated.
        this.content.render(BitFlags.updateFlags(this.flags | 0b1), (androidx.compose.runtime.a) obj);
        return Unit.INSTANCE;
    }
}

/*
 * Dispatches a two-argument function call on the kind chosen at construction. Kind 0 treats the
 * target as lai content and forwards it to kb9.g. Any other kind treats the target as a ped and
 * calls its h method. Both paths cast the first argument to the composer type, pass the stored
 * flags with their lowest bit set through b7d.e, and return Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int kind;
    public final int changed;
    public final Object target;

    public ComposableInvoker(int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        int selector = this.kind;
        int changedFlags = this.changed;
        Object value = this.target;
        // Only 0 is matched explicitly, so every other kind value, not just 1, takes the ped path.
        switch (selector) {
            case 0:
                lai content = (lai) value;
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
                ((Integer) obj2).intValue();
                // OR-ing with 1 forces the lowest bit on without touching the others. For example,
                // changed 4 becomes 5 and changed 5 stays 5.
                kb9.g(content, composer, b7d.e(changedFlags | 1));
                return unit;
            default:
                ped receiver = (ped) value;
                androidx.compose.runtime.a composer2 = (androidx.compose.runtime.a) obj;
                ((Integer) obj2).intValue();
                receiver.h(b7d.e(changedFlags | 1), composer2);
                return unit;
        }
    }
}

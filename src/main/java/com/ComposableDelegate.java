/*
 * Bridges a two-argument function call to sbe.d. It passes the stored model and item, the first
 * argument cast to the composer type, and b7d.e(1), then returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final wce model;
    public final sbe$a item;

    public ComposableDelegate(wce model, sbe$a item, int i) {
        this.model = model;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        sbe.d(this.model, this.item, composer, b7d.e(1));
        return Unit.a;
    }
}

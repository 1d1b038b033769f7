/*
 * Wraps one of two composable calls behind a two-argument function, picked by kind: rendering a
 * section item with its event handler, or invoking a stored ComposableLambda3 with a
 * RecomposeScope.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper2
        implements Function2 {
    // 0: section item renderer, 1: composable content wrapper
    public final int kind;
    public final Object first;
    public final Object second;

    public ComposableLambdaWrapper2(ComposableLambda3 composable, RecomposeScope recomposeScope) {
        this.kind = 1;
        this.first = composable;
        this.second = recomposeScope;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                SectionRenderer.render((Sections.Section.Item)this.first, (EventHandler)this.second, (androidx.compose.runtime.a)composer, BitFlags.of(1));
                return Unit.a;
            default:
                ComposableLambda3 composable = (ComposableLambda3) this.first;
                RecomposeScope receiver = (RecomposeScope) this.second;
                Object obj = composer;

                // The stored lambda runs only when composer.r returns true for the low bit of
                // changed and for whether changed's low two bits differ from 2; for changed 2 the
                // second argument is false; otherwise G is called.
                if (((androidx.compose.runtime.a) obj).r(((Integer) changed).intValue() & 1, (((Integer) changed).intValue() & 3) != 2)) {
                    composable.invoke(receiver, (androidx.compose.runtime.a) obj, 6);
                } else {
                    ((androidx.compose.runtime.a) obj).G();
                }
                return Unit.a;
        }
    }

    public ComposableLambdaWrapper2(Sections.Section.Item item, EventHandler handler, int i) {
        this.kind = 0;
        this.first = item;
        this.second = handler;
    }
}

/*
 * Adapts a three-argument composable lambda to the two-argument composer-and-flags call shape,
 * passing the stored holder's scope as the lambda's first argument.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper2 implements Function2 {
    public final ComposableLambda3 content;
    public final ScopedContent holder;

    public ContentWrapper2(ComposableLambda3 composableLambda3, ScopedContent scopedContent) {
        this.content = composableLambda3;
        this.holder = scopedContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // The first argument is the flags' low bit, and the second is whether the two low bits
        // differ from 2; for example, flags 2 give false and flags 3 give true.
        if (aVar.r(intValue & 1, (intValue & 3) != 2)) {
            this.content.invoke(this.holder.scope, aVar, 0);
        } else {
            aVar.G();
        }
        return Unit.INSTANCE;
    }
}

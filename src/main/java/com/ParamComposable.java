/*
 * Composable body that renders the stored key through ParamRenderer with flags from
 * BitFlags.updateFlags(55), then returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamComposable implements Function2 {
    public final int key;

    public ParamComposable(int i, int i2) {
        this.key = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int flags = BitFlags.updateFlags(55);
        ParamRenderer.render(this.key, flags, composer);
        return Unit.INSTANCE;
    }
}

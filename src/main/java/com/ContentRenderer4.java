/*
 * Function2 that renders its stored slot and payload through ContentRenderer each time the
 * composer calls it.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer4 implements Function2 {
    public final ContentRenderer renderer;
    public final int slot;
    public final Object payload;

    public ContentRenderer4(ContentRenderer contentRenderer, int i, Object obj, int i2) {
        this.renderer = contentRenderer;
        this.slot = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The incoming integer is not forwarded; the changed flags always come from
        // updateChangedFlags(1).
        this.renderer.render(this.slot, this.payload, composer, BitFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

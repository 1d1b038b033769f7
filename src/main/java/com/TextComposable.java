/*
 * Composable body that renders the stored text through TextRenderer with flags from
 * BitFlags.updateFlags(1), passing the composer before the flags.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;

    public TextComposable(String str, int i) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int flags = BitFlags.updateFlags(1);
        TextRenderer.render(this.text, composer, flags);
        return Unit.INSTANCE;
    }
}

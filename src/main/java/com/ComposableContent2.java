/*
 * Composable lambda that first updates the Compose change flags for its SlotScope argument, then
 * either emits SlotContent.content for that scope or skips.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ComposableContent2 implements ComposableContent {

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SlotScope scope = (SlotScope) obj;
        Composer composer = (Composer) obj2;
        int flags = (Integer) obj3;
        if ((flags & 6) == 0) {
            // This runs only when no bit of mask 6 is set. The flags then gain 4 or 2 from the
            // composer's answer about the scope, asked through M if bit 8 is clear and through B
            // otherwise.
            flags |= ((flags & 8) == 0 ? composer.M(scope) : composer.B(scope)) ? 4 : 2;
        }
        if (composer.r(flags & 1, (flags & 0x13) != 18)) {
            // Only the bits under mask 0xe are passed on, and the other arguments are fixed at
            // null, zero and 0.0F.
            SlotContent.content(scope, null, null, 0L, 0L, 0L, 0.0F, composer, flags & 0xe);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}

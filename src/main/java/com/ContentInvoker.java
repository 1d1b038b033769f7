/*
 * Replays a ContentScreen's Content call as a two-argument function over a composer and an
 * integer.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final ContentScreen screen;
    public final int changed;

    public ContentInvoker(ContentScreen screen, int changed) {
        this.screen = screen;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) p0;
        ((Integer) p1).getClass();
        ContentScreen.Companion companion = ContentScreen.Companion;
        // The stored changed mask is ORed with 1 before BitFlags.updateChangedFlags, so a stored 4
        // goes in as 5.
        this.screen.Content(BitFlags.updateChangedFlags(this.changed | 1), composer);
        return Unit.INSTANCE;
    }
}

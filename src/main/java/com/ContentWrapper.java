/*
 * Function2 that renders event content. Each invoke hands the stored scope, action and enabled
 * flag to EventContent.content, together with the composer.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final boolean enabled;
    public final Function0 action;
    public final EventHandlerScope scope;

    public ContentWrapper(int changed, EventHandlerScope scope, Function0 action, boolean enabled) {
        this.enabled = enabled;
        this.action = action;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The flags are always BitFlags.updateChangedFlags(49), and the second invoke argument is
        // not read.
        EventContent.content(BitFlags.updateChangedFlags(49), composer, this.scope, this.action, this.enabled);
        return Unit.INSTANCE;
    }
}

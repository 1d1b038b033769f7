/*
 * Creates a fresh StateHolder starting in DefaultState.Initial on every invoke, so holders are
 * never shared.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class DefaultStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        StateStore.Companion companion = StateStore.Companion;
        return new StateHolder(DefaultState.Initial.INSTANCE);
    }
}

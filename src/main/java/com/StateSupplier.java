/*
 * Reads the owner's isActive on every call. It returns a captured snapshot while active and the
 * shared EmptySnapshot otherwise.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final StateOwner owner;

    public StateSupplier(StateOwner owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StateOwner owner = this.owner;
        if (owner.isActive) {
            return StateSnapshots.capture(owner);
        }
        return EmptySnapshot.INSTANCE;
    }
}

/*
 * On invoke, builds a v7e from the item factory, subcompose state and scheduler, stores it in
 * state.d and returns an loa over the same state.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class PrefetchEffect implements Function1 {

    public final epa state;
    public final aoa itemFactory;
    public final irg subcomposeState;
    public final z7e scheduler;

    public PrefetchEffect(epa state, aoa itemFactory, irg subcomposeState, z7e scheduler) {
        this.state = state;
        this.itemFactory = itemFactory;
        this.subcomposeState = subcomposeState;
        this.scheduler = scheduler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        lh5 scope = (lh5) obj;
        v7e provider = new v7e(this.itemFactory, this.subcomposeState, this.scheduler);
        epa state = this.state;
        state.d = provider;
        return new loa(state);
    }
}

/*
 * A function that ignores its argument and returns a new FactoryBinding over the stored factory on
 * every call.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class FactoryBinder implements Function1 {
    public final ComponentFactory factory;

    public FactoryBinder(ComponentFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object object) {
        return new FactoryBinding(this.factory);
    }
}

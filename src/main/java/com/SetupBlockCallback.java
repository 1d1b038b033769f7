/*
 * Registers an EntryFactory of kind 2 under the name "Z" on the given SetupBlock.Builder, then
 * returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetupBlockCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SetupBlocks.register((SetupBlock.Builder) obj, "Z", new EntryFactory(2));
        return Unit.INSTANCE;
    }
}

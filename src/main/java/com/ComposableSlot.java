/*
 * Function2 that renders one SlotModel.Item with its onSelect callback by calling
 * SlotComposables.slot with the composer it receives.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot implements Function2 {
    public final SlotModel.Item item;
    public final Function1 onSelect;

    public ComposableSlot(SlotModel.Item item, Function1 onSelect, int changed) {
        this.item = item;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The second invoke argument is not read, and the flags are always
        // BitFlags.updateChangedFlags(1).
        int flags = BitFlags.updateChangedFlags(1);
        SlotComposables.slot(this.item, this.onSelect, composer, flags);
        return Unit.INSTANCE;
    }
}

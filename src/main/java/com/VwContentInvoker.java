/*
 * A Compose restart lambda. It re-runs InstrumentInfoPageKt.InstrumentInfoState with the resource,
 * order item, select callback, trading state and event handler captured at construction, then
 * returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VwContentInvoker implements Function2 {
    public final EventHandler $bottomSheetState;
    public final Resource $content;
    public final OrderState.ActiveOrderState.Item $item;
    public final TradingState $onAction;
    public final Function1 $onSelect;

    /**
     * The final int parameter is discarded.
     */
    public VwContentInvoker(Resource resource, OrderState.ActiveOrderState.Item item, Function1 onSelect, TradingState tradingState, EventHandler bottomSheetState, int i) {
        this.$content = resource;
        this.$item = item;
        this.$onSelect = onSelect;
        this.$onAction = tradingState;
        this.$bottomSheetState = bottomSheetState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object num) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        ((Integer) num).intValue();
        // The composer-supplied flags integer is ignored; updateChangedFlags always receives the
        // constant 1.
        InstrumentInfoPageKt.InstrumentInfoState(this.$content, this.$item, this.$onSelect, this.$onAction, this.$bottomSheetState, aVar, BitFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

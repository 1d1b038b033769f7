/*
 * A supplier whose kind picks the value built on each call. Kind 0 gives a drawable resource for a
 * clock icon, backed by one resource item. Any other kind gives an enum serializer for SwapType.
 */
package com;

import java.lang.annotation.Annotation;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

public final class ResourceSupplier implements Function0 {
    public final int kind;

    public ResourceSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new resource object is built on every invoke; nothing is cached here.
                return new DrawableResource("drawable:ic_clock_filled_24",
                        Collections.singleton(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/com.pellaza.uikit.res/drawable/ic_clock_filled_24.xml", -1L, -1L)));
            default:
                // The names line up with SwapType.values() by position. Slot 0 is null, so the
                // first constant has no name override, and the second constant maps to "disabled".
                // All eleven annotation slots are null.
                return EnumSerializers.createAnnotatedEnumSerializer("com.dorledor.data.tradingCommon.model.SwapType", SwapType.values(),
                        new String[]{null, "disabled", "by_points", "by_symbol_currency", "by_margin_currency",
                        "by_group_currency", "by_interest_current", "by_interest_open", "reopen_by_close_price",
                        "reopen_by_bid", "by_profit_currency"},
                        new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null});
        }
    }
}

/*
 * Supplier with two outputs picked by kind: 0 builds the drawable resource ic_support_24 with one
 * resource item path, and any other value builds an enum serializer for PriceAlertTimeFrame.
 */
package com;

import java.lang.annotation.Annotation;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

public final class ResourceSupplier3 implements Function0 {
    public final int kind;

    public ResourceSupplier3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DrawableResource("drawable:ic_support_24", Collections.singleton(new ResourceItem(EmptySet.INSTANCE, "composeResources/com.pellaza.uikit.res/drawable/ic_support_24.xml", -1L, -1L)));
            default:
                // The serial names and the seven null annotation slots are matched to
                // PriceAlertTimeFrame.values() by position, so reordering the constants changes
                // which name each one gets.
                return EnumSerializers.createAnnotatedEnumSerializer("com.dorledor.data.priceAlerts.model.PriceAlertTimeFrame", PriceAlertTimeFrame.values(), new String[]{"1M", "5M", "15M", "30M", "1H", "4H", "1D"}, new Annotation[][]{null, null, null, null, null, null, null});
        }
    }
}

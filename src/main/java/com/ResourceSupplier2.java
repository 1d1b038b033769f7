/*
 * Supplies a resource chosen by index. Index 0 builds a drawable resource with one resource item
 * for its XML path, and any other index yields Unit.
 */
package com;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResourceSupplier2 implements Function0 {
    public final int index;

    public ResourceSupplier2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // A new DrawableResource is built on every invoke, and nothing is cached between
                // calls.
                return new DrawableResource("drawable:ic_fbs_arrow_down_18",
                        Collections.singleton(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/com.pellaza.uikit.res/drawable/ic_fbs_arrow_down_18.xml", -1L, -1L)));
            default:
                return Unit.INSTANCE;
        }
    }
}

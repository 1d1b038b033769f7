/*
 * Returns one of three fixed values, chosen by the variant given at construction. Variant 0 builds
 * an ImageResource for one drawable XML file, with empty qualifiers and both offsets at -1.
 * Variant 1 reads the delegated-property array and returns false. Any other variant returns the
 * string "onNoMessageFound".
 */
package com;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier3 implements Function0 {
    public final int variant;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new ImageResource("drawable:ic_feedback_like_20",
                        Collections.singleton(new ResourceItem(ResourceQualifiers.EMPTY,
                        "composeResources/com.pellaza.uikit.res/drawable/ic_feedback_like_20.xml", -1L, -1L)));
            case 1:
                {
                    PropertyRef<Object>[] properties = DelegateOwner.delegatedProperties;
                    return Boolean.FALSE;
                }
            default:
                return "onNoMessageFound";
        }
    }

    public ConstantSupplier3(int i) {
        this.variant = i;
    }
}

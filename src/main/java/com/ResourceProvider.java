/*
 * Gives a resource description by variant: 0 returns a bq5 for a drawable with one j3f entry under
 * r66.a, and any other value reads v3b.a and returns null.
 */
package com;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

public final class ResourceProvider implements Function0 {
    public final int variant;

    public ResourceProvider(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new bq5("drawable:ic_master_arrow_down_small", Collections.singleton(new j3f(r66.a, "composeResources/com.pellaza.uikit.res/drawable/ic_master_arrow_down_small.xml", -1L, -1L)));
            default:
                xs5 value = v3b.a;
                return null;
        }
    }
}

/*
 * Maps a boxed Integer index to an IndexedItem; any other argument type throws ClassCastException.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class IndexMapper implements Function1 {
    @Override
    public final Object invoke(Object index) {
        return new IndexedItem((Integer) index);
    }
}

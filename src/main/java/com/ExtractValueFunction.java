/*
 * Two-argument function that returns the value field of a ValueWrapper.Item; the SaveScope
 * argument is unused.
 */
package com;

import kotlin.jvm.functions.Function2;

public final class ExtractValueFunction implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScope scope = (SaveScope) obj;
        return ((ValueWrapper.Item) obj2).value;
    }
}

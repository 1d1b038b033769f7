/*
 * Save function that flattens a SelectionState into a three-element list holding start, end and
 * mode, in that order.
 */
package com;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

public final class ListBuilder implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScope scope = (SaveScope) obj;
        SelectionState output = (SelectionState) obj2;
        Object[] variantData = new Object[3];
        variantData[0] = output.getStart();
        variantData[1] = output.getEnd();
        variantData[2] = output.mode;
        // Arrays.asList returns a fixed-size list backed by the array, so the element order is the
        // contract for any matching restore.
        return Arrays.asList(variantData);
    }
}
